CREATE TABLE IF NOT EXISTS customer (
	Last_Name VARCHAR(50),
	First_Name VARCHAR(50),
	Pin INT,
	Account_Number INT PRIMARY KEY,
	Balance DECIMAL(15, 2)
);
