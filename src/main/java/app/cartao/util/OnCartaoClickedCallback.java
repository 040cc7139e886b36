/*
 * Callback contract for passing one selected Cartao to a listener.
 */
package app.cartao.util;

import app.model.Cartao;

/**
 * Single-method hook that hands one Cartao to the caller.
 */
public interface OnCartaoClickedCallback {
    void accept(Cartao cartao);
}
