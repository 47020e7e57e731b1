/*
 * Holds one user's account record, which ORMLite maps to the talrario_account table. It is built
 * either empty for the ORM or filled through the four-argument constructor, and is only read
 * afterwards through its getters.
 */
package com.brarorio.rusvpo.data.account.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Модель хранения данных пользователя
 */

@DatabaseTable(tableName = "talrario_account")
public class Account {

    /**
     * The email is the primary key, so saving an Account whose email already exists replaces that
     * row rather than adding a new one.
     */
    @DatabaseField(columnName = "email", id = true)
    private String email;

    @DatabaseField(columnName = "active")
    private boolean active;

    @DatabaseField(columnName = "fake")
    private boolean fake;

    @DatabaseField(columnName = "ends_at")
    private Date endsAt;

    public Account() {
    }

    public Account(String email, boolean active, boolean fake, Date endsAt) {
        this.email = email;
        this.active = active;
        this.fake = fake;
        this.endsAt = endsAt;
    }

    public String getEmail() {
        return email;
    }

    public boolean isActive() {
        return active;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public boolean isFake() {
        return fake;
    }
}
