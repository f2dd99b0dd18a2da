-- rebuild (from /work/main): python3 -c "import sqlite3,os;p='src/main/assets/meltadex_mobilelitenetterminal/settings/settings_mobilelitenetterminal';os.path.exists(p+'.dbc') and os.remove(p+'.dbc');c=sqlite3.connect(p+'.dbc');c.executescript(open(p+'.sql').read());c.commit();c.close()"

-- Local settings database of the terminal, as shipped (state before DBCreaterModul.updateDB).
-- updateDB adds on the first start: tbl_customer_notes, tbl_ecpaymenttypes, tbl_personal.DeviceID,
-- tbl_config.DeviceID, tbl_temp.SessionID/DeviceID/tpPrintSaldo/tpKundenNr/tpKundenRabatt and
-- tbl_customers.CustomerEmail/CustomerMobilePhone/CustomerLandLinePhone/CustomerFotoFileName.

-- local settings: name and value (read by Config.setConfigFromLocalDB)
CREATE TABLE tbl_config (
  Setting VARCHAR(255) NOT NULL DEFAULT '',
  Value TEXT DEFAULT ''
);

-- every printer and display points at its loopback stand-in
INSERT INTO tbl_config (Setting, Value) VALUES ('PRINT_SERVER_IP', '127.0.0.1');
INSERT INTO tbl_config (Setting, Value) VALUES ('PRINT_SERVER_PORT', '9100');
INSERT INTO tbl_config (Setting, Value) VALUES ('SALDO_PRINT_SERVER_IP', '127.0.0.1');
INSERT INTO tbl_config (Setting, Value) VALUES ('SALDO_PRINT_SERVER_PORT', '9101');
INSERT INTO tbl_config (Setting, Value) VALUES ('CUSTOMER_DISPLAY_SERVER_IP', '127.0.0.1');
INSERT INTO tbl_config (Setting, Value) VALUES ('CUSTOMER_DISPLAY_SERVER_PORT', '9102');
INSERT INTO tbl_config (Setting, Value) VALUES ('MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_IP', '127.0.0.1');
INSERT INTO tbl_config (Setting, Value) VALUES ('MULTIMEDIA_CUSTOMER_DISPLAY_SERVER_PORT', '9103');
INSERT INTO tbl_config (Setting, Value) VALUES ('ORDERS_MOVEMENT_DISPLAY_SERVER_IP', '127.0.0.1');
INSERT INTO tbl_config (Setting, Value) VALUES ('ORDERS_MOVEMENT_SERVER_PORT', '9104');

-- open order lines (CompositeOrderItemsDBAdapter), one row per line, keyed by tpItemIdName
CREATE TABLE tbl_temp (
  ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  tpItemIdName VARCHAR(100) DEFAULT '',
  tpUserID INTEGER DEFAULT 0,
  tpUserName VARCHAR(50) DEFAULT '',
  tpProductID INTEGER DEFAULT 0,
  tpPLU VARCHAR(50) DEFAULT '',
  tpProductName VARCHAR(255) DEFAULT '',
  tpCount INTEGER DEFAULT 0,
  tpPrice DOUBLE DEFAULT 0,
  tpDiscount DOUBLE DEFAULT 0,
  tpTaxID INTEGER DEFAULT 0,
  tpTax DOUBLE DEFAULT 0,
  tpCategorieID INTEGER DEFAULT 0,
  tpDate NUMERIC(15) DEFAULT 0,
  tpBonID INTEGER DEFAULT 0,
  tpStorno INTEGER DEFAULT 0,
  tpComment VARCHAR(255) DEFAULT ''
);

-- users and customers come from the back office; these tables only receive updateDB's columns
CREATE TABLE tbl_personal (
  ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
);

CREATE TABLE tbl_customers (
  ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
);
