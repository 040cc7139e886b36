/*
 * Immutable parcelable record of a saved installment: month/year description, installment number,
 * installment count and amount. writeToParcel and CREATOR work as a pair, writing string, int,
 * int, double and reading them back in that exact order, so the two must change together. equals,
 * hashCode and toString are value-based over all four fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.helpers.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class CompraSalva
implements Parcelable {
    public static final Parcelable.Creator<CompraSalva> CREATOR;
    public final String mesAnoDescricao;
    public final int parcela;
    public final int totalParcela;
    public final double valor;

    static {
        // Local class inside the static initializer; the public static CREATOR field is what
        // Android's Parcelable machinery looks up to rebuild instances.
        final class CompraSalvaCreator implements Parcelable.Creator<CompraSalva> {
            @Override
            public CompraSalva createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, which keeps the reads in the same
                // order as writeToParcel; a null string read fails the constructor's null check.
                return new CompraSalva(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readDouble());
            }

            @Override
            public CompraSalva[] newArray(int size) {
                // Supplies typed arrays for Parcel's array reads; their elements start as null.
                return new CompraSalva[size];
            }
        }
        CREATOR = new CompraSalvaCreator();
    }

    public CompraSalva(String mesAnoDescricao, int parcela, int totalParcela, double valor) {
        Intrinsics.checkNotNullParameter(mesAnoDescricao, "mesAnoDescricao");
        this.mesAnoDescricao = mesAnoDescricao;
        this.parcela = parcela;
        this.totalParcela = totalParcela;
        this.valor = valor;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompraSalva)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.mesAnoDescricao, (Object)((CompraSalva)object).mesAnoDescricao)) {
            return false;
        }
        if (this.parcela != ((CompraSalva)object).parcela) {
            return false;
        }
        if (this.totalParcela != ((CompraSalva)object).totalParcela) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.valor, (Object)((CompraSalva)object).valor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme in field order; the leading 0 adds nothing.
        return ((((0 + this.mesAnoDescricao.hashCode()) * 31 + this.parcela) * 31 + this.totalParcela) * 31 + Double.hashCode(this.valor));
    }

    @Override
    public String toString() {
        return StringHelpersKt.newBuilderFrom("CompraSalva(mesAnoDescricao=").append(this.mesAnoDescricao).append(", parcela=").append(this.parcela).append(", totalParcela=").append(this.totalParcela).append(", valor=").append(this.valor).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The "out" label only names the parameter in the exception message.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.mesAnoDescricao);
        parcel.writeInt(this.parcela);
        parcel.writeInt(this.totalParcela);
        parcel.writeDouble(this.valor);
    }
}
