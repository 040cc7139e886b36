/*
 * Immutable tip holding a description and the label of its positive button, with equals, hashCode
 * and toString over both values.
 */
package app.model;

import app.util.helpers.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class Dica {
    public final String description;
    public final String positiveButton;

    public Dica(String description, String positiveButton) {
        // Both texts must be non-null, or Intrinsics throws at construction; hashCode relies on
        // this and calls hashCode() on them without a check.
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(positiveButton, "positive_button");
        this.description = description;
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Dica)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.description, (Object)((Dica)object).description)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.positiveButton, (Object)((Dica)object).positiveButton)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Works out to description.hashCode()*31 + positiveButton.hashCode().
        return 0 + this.description.hashCode() * 31 + this.positiveButton.hashCode();
    }

    @Override
    public String toString() {
        // The text names the class Tip and prints the second field as positive_button, unlike the
        // Java names.
        return StringHelpersKt.newBuilderFrom("Tip(description=").append(this.description).append(", positive_button=").append(this.positiveButton).append(')').toString();
    }
}
