[({ALIGN_CENTER})][({FONT_APBDHDW})]Druckertest[({FONT_AP})]<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Schrift A normal<br>
[({FONT_APB})]Schrift A fett[({FONT_AP})]<br>
[({FONT_BP})]Schrift B normal[({FONT_AP})]<br>
[({FONT_APDH})]Doppelte Hoehe[({FONT_AP})]<br>
[({FONT_APDW})]Doppelte Breite[({FONT_AP})]<br>
links<br>
[({ALIGN_CENTER})]zentriert<br>
[({ALIGN_RIGHT})]rechts<br>
[({ALIGN_LEFT})]0123456789 ABCDEFGHIJKLMNOPQRSTUVWXYZ<br>
abcdefghijklmnopqrstuvwxyz<br>
[LINE]<br>
