/*
 * ORMLite row for a purchase awaiting verification. The product id is the primary key, so at most
 * one row exists per product.
 */
package com.brarorio.rusvpo.data.purchase.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "talrario_transaction")
public class TransactionRecord {
    @DatabaseField(id = true, columnName = "product_id")
    private String productId;
    @DatabaseField(columnName = "token")
    private String token;

    /**
     * Needed by ORMLite to build objects from rows it reads.
     */
    public TransactionRecord() {
    }

    public TransactionRecord(String productId, String token) {
        this.productId = productId;
        this.token = token;
    }

    public String getProductId() {
        return productId;
    }

    public String getToken() {
        return token;
    }
}
