/*
 * Resolves data-binding layouts to binding classes for the app's 34 bound layouts.
 * getDataBinder(component, view, layoutId) compares the id against each layout in turn and builds
 * the matching binding over the root view. getLayoutId turns the tag data binding writes on a
 * layout's root back into that layout's id, and it covers the same 34 layouts, so the two lists
 * are kept in step. The merged-root overload never builds anything, and convertBrIdToString turns
 * a BR id back into its property name through BR_NAMES. The class keeps no state, so one instance
 * can serve every lookup.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.AboutBindingImpl;
import app.ui.binding.ActivationBinding;
import app.ui.binding.BackupBinding;
import app.ui.binding.CategoryRowBinding;
import app.ui.binding.ConsentBinding;
import app.ui.binding.CreditCardBinding;
import app.ui.binding.DialogSignInBindingImpl;
import app.ui.binding.FragmentBackupBindingImpl;
import app.ui.binding.FragmentLoginBindingImpl;
import app.ui.binding.HeaderBinding;
import app.ui.binding.ImageTextBinding;
import app.ui.binding.InventoryBinding;
import app.ui.binding.ItemCardBindingImpl;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.ItemImageTextBindingImpl;
import app.ui.binding.ItemListBindingImpl;
import app.ui.binding.ItemMonthValueBindingImpl;
import app.ui.binding.ListBinding;
import app.ui.binding.LoginProviderBindingImpl;
import app.ui.binding.NextItemBinding;
import app.ui.binding.FragmentAddCategoriaBindingImpl;
import app.ui.binding.PagamentosBinding;
import app.ui.binding.ProfileEditBindingImpl;
import app.ui.binding.ProgressItemBinding;
import app.ui.binding.PurchaseSuccessBinding;
import app.ui.binding.RecoverPasswordBinding;
import app.ui.binding.PinBinding;
import app.ui.binding.RelatorioBinding;
import app.ui.binding.SignUpBinding;
import app.ui.binding.TipBinding;
import app.ui.binding.ToolbarButtonBinding;
import app.ui.binding.ToolbarListBindingImpl;
import app.ui.binding.TotalCardBinding;
import app.ui.binding.UnlockResourcesBindingImpl;

import com.lanrarix.R;

/**
 * The mapper DataBindingUtil creates by this name: it hands each layout inflated through data binding
 * to the binding class of the app that reads it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Names of the BR ids, indexed by id (com.lanrarix.BR). */
    private static final String[] BR_NAMES = {"_all", null, null, "apelido", null, "email", "id", "imagem",
            "activity", "listViewModel", "nome", "uid", "titulo", "model", "viewModel", "registerViewModel"};

    /**
     * Tests the id against each layout with plain equality, and the first match wins. Ids in
     * R.layout are distinct, so the order of the checks does not change the result. Both component
     * and view go straight to the binding's constructor without checks.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch pairs one layout with one binding class, and the pairing is defined only
        // here. For example, an id equal to R.layout.activity_login_google yields a
        // DialogSignInBindingImpl built over that view.
        if (layoutId == R.layout.activity_login_google) {
            return new DialogSignInBindingImpl(component, view);
        }
        if (layoutId == R.layout.backup_restore_google_drive) {
            return new FragmentBackupBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_profile) {
            return new ProfileEditBindingImpl(component, view);
        }
        // make_purchase is bound by ToolbarListBindingImpl. The choice goes by layout id alone, so
        // the view passed in must be the root inflated from that same layout.
        if (layoutId == R.layout.make_purchase) {
            return new ToolbarListBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_add_categoria) {
            return new FragmentAddCategoriaBindingImpl(component, view);
        }
        // Classes with and without the Impl suffix are built the same way, from the component and
        // the root view.
        if (layoutId == R.layout.row_backup) {
            return new ItemDetailBinding(component, view);
        }
        if (layoutId == R.layout.row_cartao) {
            return new CreditCardBinding(component, view);
        }
        if (layoutId == R.layout.activity_pagamentos) {
            return new PagamentosBinding(component, view);
        }
        if (layoutId == R.layout.row_cartao_total) {
            return new TotalCardBinding(component, view);
        }
        if (layoutId == R.layout.row_tip) {
            return new TipBinding(component, view);
        }
        if (layoutId == R.layout.row_modal_bottom_sheet) {
            return new ItemImageTextBindingImpl(component, view);
        }
        if (layoutId == R.layout.row_compra_sucesso) {
            return new ItemMonthValueBindingImpl(component, view);
        }
        if (layoutId == R.layout.sobre) {
            return new AboutBindingImpl(component, view);
        }
        if (layoutId == R.layout.row_categoria) {
            return new CategoryRowBinding(component, view);
        }
        if (layoutId == R.layout.lista_selecao) {
            return new ItemListBindingImpl(component, view);
        }
        if (layoutId == R.layout.lista_itens) {
            return new ListBinding(component, view);
        }
        if (layoutId == R.layout.progress_button) {
            return new ProgressItemBinding(component, view);
        }
        if (layoutId == R.layout.activity_verificar_email) {
            return new ActivationBinding(component, view);
        }
        if (layoutId == R.layout.tela_aviso_fazer_backup) {
            return new BackupBinding(component, view);
        }
        if (layoutId == R.layout.tela_aviso_novo_login) {
            return new ConsentBinding(component, view);
        }
        if (layoutId == R.layout.activity_login_provider) {
            return new LoginProviderBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_login) {
            return new FragmentLoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_register) {
            return new SignUpBinding(component, view);
        }
        if (layoutId == R.layout.activity_recuperar_senha) {
            return new RecoverPasswordBinding(component, view);
        }
        if (layoutId == R.layout.activity_pin) {
            return new PinBinding(component, view);
        }
        if (layoutId == R.layout.row_sku) {
            return new UnlockResourcesBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_sucesso_nova_compra) {
            return new PurchaseSuccessBinding(component, view);
        }
        if (layoutId == R.layout.inventario) {
            return new InventoryBinding(component, view);
        }
        if (layoutId == R.layout.row_image_text) {
            return new ImageTextBinding(component, view);
        }
        if (layoutId == R.layout.row_next_item) {
            return new NextItemBinding(component, view);
        }
        if (layoutId == R.layout.row_item_card) {
            return new ItemCardBindingImpl(component, view);
        }
        if (layoutId == R.layout.row_header) {
            return new HeaderBinding(component, view);
        }
        if (layoutId == R.layout.relatorios) {
            return new RelatorioBinding(component, view);
        }
        if (layoutId == R.layout.toolbar_button) {
            return new ToolbarButtonBinding(component, view);
        }
        // An id that matches none of the 34 layouts yields null, so the caller gets no binding
        // rather than an exception from here.
        return null;
    }

    /**
     * Takes the root views of a layout with several roots, and returns null for every id, even for
     * the 34 listed above.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a merge root, so a binding always starts from a single view.
        return null;
    }

    /**
     * Maps a root tag back to its layout id by comparing it with "layout/" plus the layout name
     * plus "_0" for each of the layouts getDataBinder handles. The whole string, suffix included,
     * must match exactly.
     */
    @Override
    public int getLayoutId(String tag) {
        // The literal is the receiver of equals, so a null tag matches no branch and reaches the
        // final return of 0 instead of throwing.
        if ("layout/activity_login_google_0".equals(tag)) {
            return R.layout.activity_login_google;
        }
        if ("layout/backup_restore_google_drive_0".equals(tag)) {
            return R.layout.backup_restore_google_drive;
        }
        if ("layout/activity_profile_0".equals(tag)) {
            return R.layout.activity_profile;
        }
        if ("layout/make_purchase_0".equals(tag)) {
            return R.layout.make_purchase;
        }
        if ("layout/fragment_add_categoria_0".equals(tag)) {
            return R.layout.fragment_add_categoria;
        }
        if ("layout/row_backup_0".equals(tag)) {
            return R.layout.row_backup;
        }
        if ("layout/row_cartao_0".equals(tag)) {
            return R.layout.row_cartao;
        }
        if ("layout/activity_pagamentos_0".equals(tag)) {
            return R.layout.activity_pagamentos;
        }
        if ("layout/row_cartao_total_0".equals(tag)) {
            return R.layout.row_cartao_total;
        }
        if ("layout/row_tip_0".equals(tag)) {
            return R.layout.row_tip;
        }
        if ("layout/row_modal_bottom_sheet_0".equals(tag)) {
            return R.layout.row_modal_bottom_sheet;
        }
        if ("layout/row_compra_sucesso_0".equals(tag)) {
            return R.layout.row_compra_sucesso;
        }
        if ("layout/sobre_0".equals(tag)) {
            return R.layout.sobre;
        }
        if ("layout/row_categoria_0".equals(tag)) {
            return R.layout.row_categoria;
        }
        if ("layout/lista_selecao_0".equals(tag)) {
            return R.layout.lista_selecao;
        }
        if ("layout/lista_itens_0".equals(tag)) {
            return R.layout.lista_itens;
        }
        if ("layout/progress_button_0".equals(tag)) {
            return R.layout.progress_button;
        }
        if ("layout/activity_verificar_email_0".equals(tag)) {
            return R.layout.activity_verificar_email;
        }
        if ("layout/tela_aviso_fazer_backup_0".equals(tag)) {
            return R.layout.tela_aviso_fazer_backup;
        }
        if ("layout/tela_aviso_novo_login_0".equals(tag)) {
            return R.layout.tela_aviso_novo_login;
        }
        if ("layout/activity_login_provider_0".equals(tag)) {
            return R.layout.activity_login_provider;
        }
        if ("layout/activity_login_0".equals(tag)) {
            return R.layout.activity_login;
        }
        if ("layout/activity_register_0".equals(tag)) {
            return R.layout.activity_register;
        }
        if ("layout/activity_recuperar_senha_0".equals(tag)) {
            return R.layout.activity_recuperar_senha;
        }
        if ("layout/activity_pin_0".equals(tag)) {
            return R.layout.activity_pin;
        }
        if ("layout/row_sku_0".equals(tag)) {
            return R.layout.row_sku;
        }
        if ("layout/activity_sucesso_nova_compra_0".equals(tag)) {
            return R.layout.activity_sucesso_nova_compra;
        }
        if ("layout/inventario_0".equals(tag)) {
            return R.layout.inventario;
        }
        if ("layout/row_image_text_0".equals(tag)) {
            return R.layout.row_image_text;
        }
        if ("layout/row_next_item_0".equals(tag)) {
            return R.layout.row_next_item;
        }
        if ("layout/row_item_card_0".equals(tag)) {
            return R.layout.row_item_card;
        }
        if ("layout/row_header_0".equals(tag)) {
            return R.layout.row_header;
        }
        if ("layout/relatorios_0".equals(tag)) {
            return R.layout.relatorios;
        }
        if ("layout/toolbar_button_0".equals(tag)) {
            return R.layout.toolbar_button;
        }
        // 0 is never a valid resource id, so it tells the caller the tag belongs to none of these
        // layouts. An unknown or null tag ends here, and so does one with another suffix, such as
        // "layout/sobre_1".
        return 0;
    }

    /**
     * Looks a BR id up by its position in BR_NAMES: id 5 gives "email" and id 15 gives
     * "registerViewModel".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The bounds check turns ids outside the 16-entry table, such as -1 or 16, into null
        // rather than an ArrayIndexOutOfBoundsException. Ids 1, 2 and 4 are in range, but their
        // entries are null, so they also return null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
