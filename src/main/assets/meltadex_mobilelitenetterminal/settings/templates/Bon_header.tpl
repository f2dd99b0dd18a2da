Firmenname<br>
Strasse 1<br>
12345 Ort<br>
