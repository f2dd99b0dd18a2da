[({ALIGN_CENTER})][HEADER]
[({FONT_APBDHDW})]Einlage[({FONT_AP})]<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[LINE]<br>
[({FONT_APBDH})]Betrag: [INPUTMONEYCASH] [CURRENCYSNAME][({FONT_AP})]<br>
Grund: [INPUTMONEYCOMMENT]<br>
[LINE]<br>
