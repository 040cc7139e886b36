package app.model;

import java.io.Serializable;

/**
 * Purchase type that adds nothing to Transacao's id, name, bank and category.
 */
public class Compra extends Transacao implements Serializable {
}
