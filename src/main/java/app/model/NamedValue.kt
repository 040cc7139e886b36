/*
 * Holds an id, a name and an optional detail. It is equal to another NamedValue only when all
 * three match. It displays as its name.
 */
package app.model

import java.util.Locale

class NamedValue(
    id: Int,
    @JvmField var nome: String,
    @JvmField var detail: String?
) : BaseEntity() {

    init {
        // id belongs to BaseEntity, so the constructor parameter is copied into it here.
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NamedValue)
            return false

        return (id == other.id) && (detail == other.detail) && (nome == other.nome)
    }

    fun initialLetter(): String {
        if (nome.isNotEmpty()) {
            // "ana" gives "A" under the default locale; an empty name gives "".
            return nome.uppercase(Locale.getDefault()).substring(0, 1)
        }
        return ""
    }

    override fun toString(): String {
        return nome
    }
}
