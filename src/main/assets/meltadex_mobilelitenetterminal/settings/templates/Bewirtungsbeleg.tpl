[({ALIGN_CENTER})][BBHEADER]
[({FONT_APBDH})]Bewirtungsbeleg[({FONT_AP})]<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
Tisch: [TABLENUMBER]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
[({FONT_APBDH})]Summe: [TOTALSUMM] [CURRENCYSNAME][({FONT_AP})]<br>
[SUMMS_PRO_TAXTYPES]
Zahlungsart: [PAYMENTTYPE]<br>
[TSESIGNATUR]
[DOUBLELINE]<br>
Bewirtete Person(en):<br>
<br>
[LINE]<br>
Anlass der Bewirtung:<br>
<br>
[LINE]<br>
Trinkgeld:<br>
<br>
[LINE]<br>
Ort, Datum, Unterschrift:<br>
<br>
[LINE]<br>
[({ALIGN_CENTER})][BBFOOTER]
