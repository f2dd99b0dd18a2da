[({ALIGN_CENTER})][HEADER]
[({FONT_APBDHDW})]Abhol-/Lieferschein[({FONT_AP})]<br>
[({FONT_APBDH})][BONORDERMODE][({FONT_AP})]<br>
[({ALIGN_LEFT})][DOUBLELINE]<br>
Bon-Nr.: [BONNUMBER]<br>
Datum: [DATE]<br>
Bediener: [USERNAME]<br>
[CUSTOMERINFO]
Lieferadresse:<br>
[SHIPPINGADRESS]<br>
Bemerkung: [BONCOMMENT]<br>
[LINE]<br>
[BONPRODUCTS]
[LINE]<br>
[({FONT_APBDH})]Summe: [TOTALSUMM] [CURRENCYSNAME][({FONT_AP})]<br>
Zahlungsart: [PAYMENTTYPE]<br>
[DOUBLELINE]<br>
