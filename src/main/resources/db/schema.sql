CREATE TABLE usergroup (
  GroupCode VARCHAR(15) NOT NULL,
  GroupDesc VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (GroupCode)
) ENGINE=InnoDB;

CREATE TABLE user (
  UserCode VARCHAR(15) NOT NULL,
  UserName VARCHAR(45) NOT NULL,
  Password VARCHAR(45) NOT NULL,
  GroupCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UserCode),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode)
) ENGINE=InnoDB;

CREATE TABLE usergroupaccess (
  UsergroupaccessID BIGINT NOT NULL AUTO_INCREMENT,
  GroupCode VARCHAR(15) NOT NULL,
  AccessName VARCHAR(100) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UsergroupaccessID),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode)
) ENGINE=InnoDB;

CREATE TABLE system (
  SystemID INT NOT NULL,
  Version VARCHAR(10) NOT NULL,
  PRIMARY KEY (SystemID)
) ENGINE=InnoDB;

CREATE TABLE series (
  SeriesCode VARCHAR(15) NOT NULL,
  SeriesDesc VARCHAR(45) NOT NULL,
  LastNumber INT NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SeriesCode)
) ENGINE=InnoDB;

CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(3) NOT NULL,
  UnitOfMeasureDesc VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UnitOfMeasureCode)
) ENGINE=InnoDB;

CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15) NOT NULL,
  ItemGroupDesc VARCHAR(45) NOT NULL,
  Inventory TINYINT(1) NOT NULL,
  SeriesCode VARCHAR(15),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemGroupCode),
  FOREIGN KEY (SeriesCode) REFERENCES series (SeriesCode)
) ENGINE=InnoDB;

CREATE TABLE item (
  ItemCode VARCHAR(45) NOT NULL,
  ItemDesc VARCHAR(100) NOT NULL,
  ItemSpecs VARCHAR(100),
  ItemGroupCode VARCHAR(15) NOT NULL,
  BuyUnit VARCHAR(3) NOT NULL,
  UseUnit VARCHAR(3) NOT NULL,
  Conversion FLOAT NOT NULL,
  SellingPrice DOUBLE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemCode),
  FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode),
  FOREIGN KEY (BuyUnit) REFERENCES unitofmeasure (UnitOfMeasureCode),
  FOREIGN KEY (UseUnit) REFERENCES unitofmeasure (UnitOfMeasureCode)
) ENGINE=InnoDB;

CREATE TABLE supplier (
  SupplierCode VARCHAR(15) NOT NULL,
  SupplierName VARCHAR(100) NOT NULL,
  Address VARCHAR(200),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SupplierCode)
) ENGINE=InnoDB;

CREATE TABLE customer (
  CustomerCode VARCHAR(15) NOT NULL,
  CustomerName VARCHAR(100) NOT NULL,
  Address VARCHAR(200),
  Discount FLOAT NOT NULL,
  EWT TINYINT(1) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CustomerCode)
) ENGINE=InnoDB;

CREATE TABLE site (
  SiteCode VARCHAR(15) NOT NULL,
  SiteName VARCHAR(100) NOT NULL,
  CompanyName VARCHAR(100),
  Address1 VARCHAR(100),
  Address2 VARCHAR(100),
  TelephoneNo VARCHAR(45),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SiteCode)
) ENGINE=InnoDB;

CREATE TABLE shipper (
  ShipperCode VARCHAR(15) NOT NULL,
  ShipperName VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ShipperCode)
) ENGINE=InnoDB;

CREATE TABLE terms (
  TermCode VARCHAR(15) NOT NULL,
  TermName VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TermCode)
) ENGINE=InnoDB;

CREATE TABLE bank (
  BankCode VARCHAR(15) NOT NULL,
  BankName VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (BankCode)
) ENGINE=InnoDB;

CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45) NOT NULL,
  PurchasingDate DATE NOT NULL,
  SupplierCode VARCHAR(15) NOT NULL,
  TermCode VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PurchasingNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE purchasing (
  PurchasingID BIGINT NOT NULL AUTO_INCREMENT,
  PurchasingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  OrderQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE NOT NULL,
  Price DOUBLE NOT NULL,
  Amount DOUBLE NOT NULL,
  DeliveryDate DATE,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PurchasingID),
  FOREIGN KEY (PurchasingNo) REFERENCES purchasingsummary (PurchasingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL,
  Type CHAR(1) NOT NULL,
  DocumentDate DATE NOT NULL,
  DeliveryDate DATE,
  ActualReceivedDate DATE,
  ReceiptNo VARCHAR(45),
  ContainerNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  ShipperCode VARCHAR(15),
  SiteCode VARCHAR(15),
  Remarks VARCHAR(100),
  ReceivedBy VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReceivingNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (ShipperCode) REFERENCES shipper (ShipperCode),
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (ReceivedBy) REFERENCES user (UserCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE receiving (
  ReceivingID BIGINT NOT NULL AUTO_INCREMENT,
  ReceivingNo VARCHAR(45) NOT NULL,
  PurchasingID BIGINT,
  ItemCode VARCHAR(45) NOT NULL,
  ReceivedQuantity DOUBLE NOT NULL,
  IssuedQuantity DOUBLE NOT NULL,
  Price DOUBLE NOT NULL,
  Amount DOUBLE NOT NULL,
  SackNo VARCHAR(45),
  PreviousMileage DOUBLE,
  CurrentMileage DOUBLE,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReceivingID),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (PurchasingID) REFERENCES purchasing (PurchasingID),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(15) NOT NULL,
  DocumentNo VARCHAR(45),
  DocumentDate DATE NOT NULL,
  DeliveryDate DATE,
  Type CHAR(1) NOT NULL,
  CustomerCode VARCHAR(15),
  TermCode VARCHAR(15),
  Discount FLOAT,
  EWT TINYINT(1) NOT NULL,
  Remarks VARCHAR(100),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE receipt (
  ReceiptNo VARCHAR(15) NOT NULL,
  CustomerCode VARCHAR(15) NOT NULL,
  ReceiptDate DATE NOT NULL,
  Type CHAR(1) NOT NULL,
  PaymentType CHAR(1) NOT NULL,
  BankCode VARCHAR(15),
  CheckNo VARCHAR(45),
  DepositDate DATE,
  Amount DOUBLE NOT NULL,
  Remarks VARCHAR(45),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReceiptNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (BankCode) REFERENCES bank (BankCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(15) NOT NULL,
  CustomerCode VARCHAR(15) NOT NULL,
  ReturnDate DATE NOT NULL,
  Amount DOUBLE NOT NULL,
  Remarks VARCHAR(45),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReturnNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawal (
  WithdrawalID BIGINT NOT NULL AUTO_INCREMENT,
  WithdrawalNo VARCHAR(15) NOT NULL,
  ReceivingID BIGINT NOT NULL,
  ReleasedQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE,
  ReturnQuantity DOUBLE,
  VariancePercent FLOAT,
  Price DOUBLE NOT NULL,
  Amount DOUBLE NOT NULL,
  ReceiptNo VARCHAR(15),
  ReturnNo VARCHAR(15),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalID),
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID),
  FOREIGN KEY (ReceiptNo) REFERENCES receipt (ReceiptNo),
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo)
) ENGINE=InnoDB;

INSERT INTO usergroup (GroupCode, GroupDesc, Status, CreatedID, CreatedDate)
VALUES ('ADMIN', 'Administrator', 'A', 'admin', NOW());

INSERT INTO user (UserCode, UserName, Password, GroupCode, Status, CreatedID, CreatedDate)
VALUES ('admin', 'Administrator', 'admin123', 'ADMIN', 'A', 'admin', NOW());

INSERT INTO usergroupaccess (GroupCode, AccessName, CreatedID, CreatedDate)
SELECT 'ADMIN', CONCAT(e.Name, s.Suffix), 'admin', NOW()
  FROM (SELECT 1 N, 'Item' Name UNION ALL SELECT 2, 'Item Group' UNION ALL SELECT 3, 'Unit of Measure'
        UNION ALL SELECT 4, 'Supplier' UNION ALL SELECT 5, 'Customer' UNION ALL SELECT 6, 'Site'
        UNION ALL SELECT 7, 'User Account' UNION ALL SELECT 8, 'Access Group' UNION ALL SELECT 9, 'Series'
        UNION ALL SELECT 10, 'Inventory Entry' UNION ALL SELECT 11, 'Inventory Withdrawal'
        UNION ALL SELECT 12, 'Returns' UNION ALL SELECT 13, 'Inventory'
        UNION ALL SELECT 14, 'Withdrawal Summary' UNION ALL SELECT 15, 'Gasoline') e
 CROSS JOIN (SELECT 1 N, ' - View' Suffix UNION ALL SELECT 2, ' - Add' UNION ALL SELECT 3, ' - Edit'
        UNION ALL SELECT 4, ' - Delete' UNION ALL SELECT 5, ' - Edit Approved' UNION ALL SELECT 6, ' - Print'
        UNION ALL SELECT 7, ' - Approve') s
 ORDER BY e.N, s.N;

INSERT INTO series (SeriesCode, SeriesDesc, LastNumber, Status, CreatedID, CreatedDate)
VALUES ('RR-', 'Inventory Entry', 0, 'A', 'admin', NOW()),
       ('WD-', 'Inventory Withdrawal', 0, 'A', 'admin', NOW()),
       ('RE-', 'Returns', 0, 'A', 'admin', NOW());

INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate)
VALUES ('S-0029', 'Customer Returns', 'A', 'admin', NOW());
