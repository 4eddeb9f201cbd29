-- Stand-in backend data: schema and seed (one hotel, two users, three outlets, a small menu).
CREATE TABLE outlets (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(80));
CREATE TABLE users (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(80));
CREATE TABLE modules (id INT PRIMARY KEY, name VARCHAR(80));
CREATE TABLE forms (id INT PRIMARY KEY, module_id INT, name VARCHAR(80));
CREATE TABLE user_forms (hotel_id INT, user_id INT, form_id INT);
CREATE TABLE taxes (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(40), per DECIMAL(6,2));
CREATE TABLE settings (hotel_id INT, name VARCHAR(60), val VARCHAR(60));
CREATE TABLE sub_cats (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(80));
CREATE TABLE menu (id INT PRIMARY KEY, hotel_id INT, subcat_id INT, name VARCHAR(80), print_name VARCHAR(80),
  code VARCHAR(20), alias VARCHAR(20), display_index INT, rate DECIMAL(10,2), kitchen INT, kot_print INT);
-- status: 1 a bill, 2 cancelled, 3 complimentary; settled 0 or 1.
CREATE TABLE bills (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, outlet_id INT, user_id INT, bill_no INT,
  kot_no INT, bill_date DATE, bill_time TIME, sub_total DECIMAL(12,2), extra_charges DECIMAL(12,2),
  discount DECIMAL(12,2), taxable DECIMAL(12,2), tax DECIMAL(12,2), round_off DECIMAL(12,2),
  bill_amount DECIMAL(12,2), status INT, settled INT, paymode_id INT, cust_id INT, note VARCHAR(200),
  compli_reason VARCHAR(200), cancel_reason VARCHAR(200), cust_mob VARCHAR(20) DEFAULT '', received DECIMAL(12,2) DEFAULT 0);
CREATE TABLE sms (mobiles VARCHAR(20), message VARCHAR(500));
CREATE TABLE stores (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, name VARCHAR(80));
CREATE TABLE suppliers (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, name VARCHAR(80), mobile VARCHAR(20));
CREATE TABLE products (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, name VARCHAR(80), unit VARCHAR(20),
  unit2 VARCHAR(20), purchase_rate DECIMAL(10,2));
CREATE TABLE purchases (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, user_id INT, ref_no INT, prefix VARCHAR(20),
  supplier_invoice_no VARCHAR(40), supplier_id INT, purchase_date VARCHAR(12), po_id VARCHAR(20), subtotal DECIMAL(12,2),
  disc_per DECIMAL(8,2), disc_amt DECIMAL(12,2), taxable DECIMAL(12,2), vat_per DECIMAL(8,2), vat_amt DECIMAL(12,2),
  igst_per DECIMAL(8,2), igst_amt DECIMAL(12,2), cgst_per DECIMAL(8,2), cgst_amt DECIMAL(12,2), sgst_per DECIMAL(8,2),
  sgst_amt DECIMAL(12,2), other_per DECIMAL(8,2), other_amt DECIMAL(12,2), trade_discount DECIMAL(12,2),
  freight DECIMAL(12,2), round_off DECIMAL(12,2), invoice_amount DECIMAL(12,2));
CREATE TABLE purchase_lines (purchase_id INT, product_id INT, qty DECIMAL(12,2), free_qty DECIMAL(12,2),
  rate DECIMAL(10,2), amount DECIMAL(12,2), entry_date VARCHAR(12), supplier_id INT, store_id INT, unit VARCHAR(20),
  qty2 DECIMAL(12,2), unit2 VARCHAR(20));
-- kind: purchase, stock, consumption, wastage, transfer, production; qty is + into the store, - out of it
CREATE TABLE stock_moves (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, kind VARCHAR(20), ref_id INT,
  entry_date VARCHAR(12), store_id INT, product_id INT, qty DECIMAL(12,2), qty2 DECIMAL(12,2), rate DECIMAL(10,2),
  amount DECIMAL(12,2), party VARCHAR(20));
CREATE TABLE cancel_reasons (hotel_id INT, reason VARCHAR(80));
CREATE TABLE outlet_rates (menu_id INT, outlet_id INT, rate DECIMAL(10,2));
CREATE TABLE extra_charges (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(80), val DECIMAL(10,2), typ INT);
CREATE TABLE pay_modes (id INT PRIMARY KEY, hotel_id INT, name VARCHAR(40));
CREATE TABLE customers (id INT AUTO_INCREMENT PRIMARY KEY, hotel_id INT, name VARCHAR(80), mobile VARCHAR(20));
CREATE TABLE compli_reasons (hotel_id INT, reason VARCHAR(80));
CREATE TABLE bill_extras (bill_id INT, charge_id INT, amount DECIMAL(10,2));
CREATE TABLE bill_items (bill_id INT, menu_id INT, qty INT, rate DECIMAL(10,2), removed INT DEFAULT 0);

INSERT INTO outlets VALUES (1, 1, 'Restaurant'), (2, 1, 'Bar'), (3, 1, 'Parcel');
INSERT INTO users VALUES (1, 1, 'Admin'), (2, 1, 'Cashier');
INSERT INTO modules VALUES (1, 'Billing'), (2, 'Reports'), (3, 'Purchase');
INSERT INTO forms VALUES (1, 1, 'Cart'), (2, 1, 'Settlement'), (3, 2, 'Today Bills'), (4, 2, 'Day Summary'),
  (5, 2, 'GST Report'), (6, 3, 'Purchase Entry'), (7, 3, 'Opening Stock');
INSERT INTO user_forms VALUES (1, 1, 1), (1, 1, 2), (1, 1, 3), (1, 1, 4), (1, 1, 5), (1, 1, 6), (1, 1, 7),
  (1, 2, 1), (1, 2, 3);
INSERT INTO taxes VALUES (1, 1, 'CGST', 2.50), (2, 1, 'SGST', 2.50);
INSERT INTO settings VALUES (1, 'bill_print', '1'), (1, 'Value_inclusive_gst', '0'), (1, 'discount', '1'),
  (1, 'extra_charges', '1'), (1, 'bill_reprint', '1'), (1, 'bill_modify', '1'), (1, 'settlement_modify', '1'),
  (1, 'per_day_billing', '0'), (1, 'kot_print', '1'), (1, 'logo_print', '0'), (1, 'bill_print_msg', '1'),
  (1, 'cust_sms', '1'), (1, 'owner_sms', '1'), (1, 'cancel_dish_print', '1'), (1, 'per_day_kot', '0'),
  (1, 'compli_bill', '1'), (1, 'Value_two_inch_printer', '1'), (1, 'Value_cust_mandatory', '0'),
  (1, 'Value_summary_tab', '1'), (1, 'Value_bill_tab', '1'), (1, 'Value_menuwise_tab', '1'),
  (1, 'Value_quickbill_btn', '1'), (1, 'Value_bill_btn', '1'), (1, 'Value_settlment_btn', '1'),
  (1, 'Value_cust_name_on_bill', '1'), (1, 'Value_cust_name_on_kot', '1'), (1, 'SecondaryUnit_Applicable', '0');
INSERT INTO sub_cats VALUES (1, 1, 'Beverages'), (2, 1, 'Starters'), (3, 1, 'Main Course');
INSERT INTO menu VALUES (1, 1, 1, 'Tea', 'Tea', '101', '1', 1, 20.00, 1, 1),
  (2, 1, 1, 'Coffee', 'Coffee', '102', '2', 2, 30.00, 1, 1),
  (3, 1, 2, 'Veg Soup', 'Veg Soup', '201', '3', 1, 80.00, 1, 0),
  (4, 1, 2, 'Paneer Tikka', 'Paneer Tikka', '202', '4', 2, 180.00, 0, 1),
  (5, 1, 3, 'Veg Biryani', 'Veg Biryani', '301', '5', 1, 150.00, 1, 1);
INSERT INTO bills (hotel_id, outlet_id, user_id, bill_no, kot_no, bill_date, bill_time, sub_total, extra_charges,
  discount, taxable, tax, round_off, bill_amount, status, settled, paymode_id, cust_id, note, compli_reason, cancel_reason)
  VALUES (1, 1, 1, 1, 1, DATEADD('DAY', -3, CURRENT_DATE), '12:10:00', 190.00, 0.00, 0.00, 190.00, 9.50, 0.50, 200.00, 1, 1, 1, 0, '', '', ''),
  (1, 2, 1, 2, 2, DATEADD('DAY', -1, CURRENT_DATE), '20:45:00', 180.00, 0.00, 0.00, 180.00, 9.00, 0.00, 189.00, 1, 0, 0, 0, '', '', ''),
  (1, 1, 1, 3, 3, CURRENT_DATE, '09:30:00', 140.00, 34.00, 0.00, 174.00, 8.70, 0.30, 183.00, 1, 1, 1, 0, '', '', ''),
  (1, 3, 2, 4, 4, CURRENT_DATE, '10:05:00', 320.00, 0.00, 0.00, 320.00, 16.00, 0.00, 336.00, 1, 0, 0, 0, '', '', '');
INSERT INTO bill_items VALUES (1, 1, 2, 20.00, 0), (1, 5, 1, 150.00, 0), (2, 4, 1, 180.00, 0), (3, 2, 2, 30.00, 0),
  (3, 3, 1, 80.00, 0), (4, 5, 2, 150.00, 0), (4, 1, 1, 20.00, 0);
INSERT INTO outlet_rates SELECT id, 1, rate FROM menu;
INSERT INTO outlet_rates SELECT id, 2, rate + 10 FROM menu;
INSERT INTO outlet_rates SELECT id, 3, rate FROM menu;
INSERT INTO extra_charges VALUES (1, 1, 'Packing', 20.00, 1), (2, 1, 'Service charge', 10.00, 2);
INSERT INTO pay_modes VALUES (1, 1, 'Cash'), (2, 1, 'Card'), (3, 1, 'UPI');
INSERT INTO customers (hotel_id, name, mobile) VALUES (1, 'Ravi Kumar', '9811111111');
INSERT INTO compli_reasons VALUES (1, 'Owner guest'), (1, 'Staff meal'), (1, 'Promotion');
INSERT INTO cancel_reasons VALUES (1, 'Wrong order'), (1, 'Customer left'), (1, 'Duplicate bill');
UPDATE bills SET received = bill_amount WHERE settled = 1;
-- bill 3's charges as the app sends them, each as its amount; get_bill_details gives a percentage charge's rate
INSERT INTO bill_extras VALUES (3, 1, 20.00), (3, 2, 14.00);
INSERT INTO stores (hotel_id, name) VALUES (1, 'Main Store'), (1, 'Kitchen Store');
INSERT INTO suppliers (hotel_id, name, mobile) VALUES (1, 'Zenith Traders', '9855555555'), (1, 'Fresh Farms', '9866666666');
INSERT INTO products (hotel_id, name, unit, unit2, purchase_rate) VALUES (1, 'Milk', 'Ltr', 'na', 45.00),
  (1, 'Tea Masala', 'Kg', 'na', 400.00), (1, 'Tea', 'Kg', 'na', 250.00), (1, 'Sugar', 'Kg', 'na', 40.00);
INSERT INTO purchases (hotel_id, user_id, ref_no, prefix, supplier_invoice_no, supplier_id, purchase_date, po_id, subtotal,
  disc_per, disc_amt, taxable, vat_per, vat_amt, igst_per, igst_amt, cgst_per, cgst_amt, sgst_per, sgst_amt, other_per,
  other_amt, trade_discount, freight, round_off, invoice_amount)
  VALUES (1, 1, 1, '', 'FF-101', 2, '1-12-2026', '', 450, 0, 0, 450, 0, 0, 0, 0, 2.5, 11.25, 2.5, 11.25, 0, 0, 0, 0, 0.50, 473.00);
INSERT INTO purchase_lines VALUES (1, 1, 10, 0, 45.00, 450.00, '1-12-2026', 2, 1, 'Ltr', 0, 'na');
INSERT INTO stock_moves (hotel_id, kind, ref_id, entry_date, store_id, product_id, qty, qty2, rate, amount, party)
  VALUES (1, 'purchase', 1, '1-12-2026', 1, 1, 10, 0, 45.00, 450.00, '2');
