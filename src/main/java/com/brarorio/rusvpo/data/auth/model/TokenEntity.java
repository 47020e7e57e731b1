package com.brarorio.rusvpo.data.auth.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The session token the API issued. At most one row is kept.
 */
@DatabaseTable(tableName = "talrario_token")
public class TokenEntity {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "token")
    private String token;

    public TokenEntity() {
    }

    public TokenEntity(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
