[({ALIGN_CENTER})][HEADER]
[({FONT_APBDHDW})]Entnahme[({FONT_AP})]<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[LINE]<br>
[({FONT_APBDH})]Betrag: [OUTPUTMONEYCASH] [CURRENCYSNAME][({FONT_AP})]<br>
Grund: [OUTPUTMONEYCOMMENT]<br>
[LINE]<br>
