/*
 * Abstract base for an image-and-text layout; the constructor passes the component, root view and
 * field count to ViewDataBinding and keeps no view field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {

    public ImageTextBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView img,
                                  final TextView tv) {
        super(bindingComponent, view, localFieldCount);
    }
}
