package app.model;

import android.util.Patterns;

import androidx.databinding.BaseObservable;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.internal.Intrinsics;

/**
 * A classe de usuário
 */
public class Usuario extends BaseObservable {
    /**
     * Missing name, email or image_profile values become empty strings before the main constructor
     * runs.
     */
    public Usuario(DocumentSnapshot _documentSnapshot) {
        this(_documentSnapshot.getId(), _documentSnapshot.get("name") == null ? "" : (String)_documentSnapshot.get("name"), _documentSnapshot.get("email") == null ?  "" : (String)_documentSnapshot.get("email"), _documentSnapshot.get("image_profile") != null ? (String)_documentSnapshot.get("image_profile") : "");
    }

    public Usuario(String _id, String _name, String _email, String _image_profile) {
        Intrinsics.checkNotNullParameter(_id, "_id");
        Intrinsics.checkNotNullParameter(_name, "_name");
        Intrinsics.checkNotNullParameter(_email, "_email");
        Intrinsics.checkNotNullParameter(_id, "value");
        uid = _id;
        // notifyPropertyChanged takes data-binding field ids, so views bound to these properties
        // refresh.
        notifyPropertyChanged(6);
        setNome(_name);
        setEmail(_email);
        imagem = _image_profile;
        notifyPropertyChanged(7);
    }

    /**
     * Passes null for the image, which imagem keeps as is.
     */
    public Usuario() {
        this("", "", "", null);
    }

    /**
     * Uses the platform email pattern; an empty email does not match.
     */
    public final boolean emailValido() {
        return Patterns.EMAIL_ADDRESS.matcher(this.email).matches();
    }

    public final void setEmail(String string) {
        Intrinsics.checkNotNullParameter(string, "value");
        this.email = string;
        notifyPropertyChanged(5);
    }

    public final void setNome(String string) {
        Intrinsics.checkNotNullParameter(string, "value");
        this.nome = string;
        notifyPropertyChanged(10);
    }

    /**
     * Field initializers run before the constructor body, so setNome and setEmail overwrite these
     * defaults.
     */
    public String nome = "";
    public String email = "";
    public String apelido = "";
    public String imagem;
    public String uid = "";
}
