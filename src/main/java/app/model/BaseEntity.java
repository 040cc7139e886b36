/*
 * Abstract serializable base that gives subclasses a public int id field.
 */
package app.model;

import java.io.Serializable;

public abstract class BaseEntity
implements Serializable {
    public int id;

    public BaseEntity() {
    }
}
