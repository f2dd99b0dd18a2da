[({ALIGN_CENTER})][({FONT_APBDH})]Zwischenrechnung[({FONT_AP})]<br>
Kein Kassenbeleg<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
Tisch: [TABLENUMBER]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
[({FONT_APBDH})]Summe: [TOTALSUMM] [CURRENCYSNAME][({FONT_AP})]<br>
