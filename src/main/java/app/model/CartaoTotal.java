/*
 * Immutable holder of three card totals (open amount, month spending, available limit), with
 * equals, hashCode and toString over all three values.
 */
package app.model;

import app.util.helpers.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class CartaoTotal {
    public CartaoTotal(double totalEmAberto, double gastoNoMes, double limiteDisponivel) {
        this.totalEmAberto = totalEmAberto;
        this.gastoNoMes = gastoNoMes;
        this.limiteDisponivel = limiteDisponivel;
    }

    public final double totalEmAberto;
    public final double gastoNoMes;
    public final double limiteDisponivel;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CartaoTotal)) {
            return false;
        }
        CartaoTotal other = (CartaoTotal) object;
        // Doubles are boxed and compared through Double.equals, so NaN equals NaN and 0.0 differs
        // from -0.0, consistent with Double.hashCode.
        if (!Intrinsics.areEqual((Object) this.totalEmAberto, (Object) other.totalEmAberto)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.gastoNoMes, (Object) other.gastoNoMes)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.limiteDisponivel, (Object) other.limiteDisponivel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes in field order with multiplier 31: hashes h1, h2, h3 give
        // (h1*31+h2)*31+h3.
        return (Double.hashCode(this.totalEmAberto) * 31 + Double.hashCode(this.gastoNoMes)) * 31 + Double.hashCode(this.limiteDisponivel);
    }

    @Override
    public String toString() {
        // Text follows the pattern CartaoTotal(totalEmAberto=10.0, gastoNoMes=2.5,
        // limiteDisponivel=87.5).
        return StringHelpersKt.newBuilderFrom("CartaoTotal(totalEmAberto=").append(this.totalEmAberto).append(", gastoNoMes=").append(this.gastoNoMes).append(", limiteDisponivel=").append(this.limiteDisponivel).append(')').toString();
    }
}
