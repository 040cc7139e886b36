package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable ArrayList of Compra, used as a named list type, as in Cartao.compras.
 */
public class CompraList extends ArrayList<Compra> implements Serializable {
}
