/*
 * Observable user model for data binding, built from a Firestore document or from plain values.
 * The constructor and the setters call notifyPropertyChanged with BR ids so bound views refresh;
 * imagem and uid are written directly, with a notification only in the constructor.
 */
package app.model;

import android.util.Patterns;

import androidx.databinding.BaseObservable;

import com.lanrarix.BR;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.internal.Intrinsics;

/**
 * A classe de usuário
 */
public class Usuario extends BaseObservable {
    public Usuario(DocumentSnapshot documentSnapshot) {
        // A missing name, email or image_profile field becomes an empty string; the document id
        // becomes uid.
        this(documentSnapshot.getId(), documentSnapshot.get("name") == null ? "" : (String)documentSnapshot.get("name"), documentSnapshot.get("email") == null ?  "" : (String)documentSnapshot.get("email"), documentSnapshot.get("image_profile") != null ? (String)documentSnapshot.get("image_profile") : "");
    }

    public Usuario(String id, String name, String email, String imageProfile) {
        // id, name and email must be non-null; imageProfile may be null, as the no-argument
        // constructor passes.
        Intrinsics.checkNotNullParameter(id, "_id");
        Intrinsics.checkNotNullParameter(name, "_name");
        Intrinsics.checkNotNullParameter(email, "_email");
        Intrinsics.checkNotNullParameter(id, "value");
        uid = id;
        notifyPropertyChanged(BR.id);
        setNome(name);
        setEmail(email);
        imagem = imageProfile;
        notifyPropertyChanged(BR.imagem);
    }

    public Usuario() {
        this("", "", "", null);
    }

    public final boolean emailValido() {
        // Uses Android's email pattern; the default empty email does not match.
        return Patterns.EMAIL_ADDRESS.matcher(this.email).matches();
    }

    public final void setEmail(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.email = value;
        notifyPropertyChanged(BR.email);
    }

    public final void setNome(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.nome = value;
        notifyPropertyChanged(BR.nome);
    }

    /**
     * Field initializers run before the constructor body, so the constructor's values replace
     * these defaults.
     */
    public String nome = "";
    public String email = "";
    public String apelido = "";
    public String imagem;
    public String uid = "";
}
