-- The consolidated database of the example: the products before the synchronization.
CREATE TABLE product (id INTEGER PRIMARY KEY, name VARCHAR(100) NOT NULL, price DOUBLE);
INSERT INTO product VALUES (1, 'pen', 1.2);
INSERT INTO product VALUES (2, 'pencil', 0.5);
INSERT INTO product VALUES (3, 'eraser', 1.0);
