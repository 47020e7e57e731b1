/*
 * Counts the TokenEntity rows synchronously on the calling thread: any row gives 1, none gives 0.
 */
package com.brarorio.rusvpo.data.router;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.utils.Logger;

import java.sql.SQLException;

/**
 * Reads the token table directly, so the answer is ready when the splash screen asks.
 */
public class RouterRepositoryImpl implements RouterRepository {

    @Override
    public int getRouterType() {
        try {
            return VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class).countOf() > 0 ? 1 : 0;
        } catch (SQLException e) {
            Logger.error(e.getMessage());
            return 0;
        }
    }

    @Override
    public void release() {
    }
}
