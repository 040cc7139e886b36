/*
 * Fills the profile screen from the user data emitted by the flow. On a Success it copies name,
 * email and image from the emitted Usuario into the view model's observable Usuario. When an image
 * address is present, it loads that address into the userImage view with Picasso.
 */
package app.auth.flow;

import com.lanrarix.BR;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.ui.binding.ProfileEditBinding;
import app.model.Usuario;
import app.cartao.util.CircleCropTransform;
import app.cartao.util.Result;
import com.lanrarix.R;
import com.lanrarix.view.ProfileActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects session results for the profile screen. Only Result.Success changes anything; Loading
 * and Failure pass through.
 */
public final class LoadProfileCollector implements FlowCollector {
    public final ProfileActivity activity;

    public LoadProfileCollector(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // A value that is not a Result throws ClassCastException.
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            // The incoming user's fields are copied onto the view model's existing Usuario rather
            // than replacing it. imagem is written to the field directly, not through a setter.
            Usuario usuario = this.activity.getViewModel().getUsuario();
            Result.Success success = (Result.Success) result;
            // Each read casts data to Usuario. A null data throws NullPointerException on this
            // first read, before any field is copied.
            usuario.setNome(((Usuario) success.data).nome);
            usuario.setEmail(((Usuario) success.data).email);
            usuario.imagem = ((Usuario) success.data).imagem;
            // imagem bypasses a setter, so this call is what tells bound views the image changed.
            // BR.imagem is id 7.
            usuario.notifyPropertyChanged(BR.imagem);
            String imagem = this.activity.getViewModel().getUsuario().imagem;
            // A null or empty image leaves the current picture untouched.
            if (imagem != null && imagem.length() > 0) {
                // The placeholder ic_account shows until the image loads, and the transform is
                // applied to the loaded image.
                RequestCreator requestCreator = Picasso.get().load(imagem);
                requestCreator.placeholder(R.drawable.ic_account);
                requestCreator.transform(new CircleCropTransform());
                ProfileEditBinding profileEditBinding = this.activity.binding;
                // binding is lateinit, so a Success before it is set throws
                // UninitializedPropertyAccessException.
                if (profileEditBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A null callback means no success or error notice comes back from the load.
                requestCreator.into(profileEditBinding.userImage, null);
            }
        }
        return Unit.INSTANCE;
    }
}
