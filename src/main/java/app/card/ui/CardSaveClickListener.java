package app.card.ui;

import android.content.ContentValues;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.lanrarix.R;
import com.lanrarix.controles.EditTextCustom;
import com.google.android.material.textfield.TextInputLayout;

import app.dao.CartaoDao;
import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.Transacao;
import app.util.AppUtils;
import app.util.helpers.StringHelpersKt;

/**
 * Saves the add/edit card form. It copies every field into form.card, validates them all in one
 * pass so every error shows at once, then inserts or updates the Cartao row and closes the
 * activity. Nothing is written unless all checks pass.
 */
public final class CardSaveClickListener implements View.OnClickListener {
    public final AddCardFragment form;

    public CardSaveClickListener(AddCardFragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        AddCardFragment form = this.form;
        // A new card is created on the first save, so the assignments below always have a target.
        if (form.card == null) {
            form.card = new Cartao();
        }
        Transacao cartao = form.card;
        String name;
        if (cartao != null) {
            EditTextCustom editTextCustom = form.nameEdit;
            Editable text;
            if (editTextCustom == null || (text = editTextCustom.getText()) == null) {
                name = null;
            } else {
                name = text.toString();
            }
            cartao.nome = name;
        }
        EditTextCustom editTextCustom2 = form.limitEdit;
        Editable limitText;
        // An empty limit stores 0, which the limit check below rejects as missing.
        if (editTextCustom2 != null && (limitText = editTextCustom2.getText()) != null && limitText.toString().length() > 0) {
            EditTextCustom editTextCustom3 = form.limitEdit;
            Float valor = editTextCustom3 == null ? null : editTextCustom3.getValor();
            Cartao cartao2 = form.card;
            if (cartao2 != null) {
                // A limit the control cannot read (null from getValor) also becomes 0.
                cartao2.limite = valor == null ? 0.0d : valor.floatValue();
            }
        } else {
            Cartao cartao3 = form.card;
            if (cartao3 != null) {
                cartao3.limite = 0.0d;
            }
        }
        EditText editText = form.dueDayEdit;
        Editable text2;
        String valor2;
        if (editText == null || (text2 = editText.getText()) == null) {
            valor2 = "";
        } else {
            valor2 = text2.toString();
        }
        // The due day is parsed without trimming, so "12 " fails and stores 0. The best day below
        // is trimmed first.
        boolean isDueDayNumber;
        try {
            Integer.parseInt(valor2);
            isDueDayNumber = true;
        } catch (Exception unused) {
            isDueDayNumber = false;
        }
        if (isDueDayNumber) {
            Cartao cartao4 = form.card;
            if (cartao4 != null) {
                EditText editText2 = form.dueDayEdit;
                cartao4.diaVencimento = Integer.parseInt(String.valueOf(editText2 == null ? null : editText2.getText()));
            }
            TextInputLayout textInputLayout = form.dueDayLayout;
            if (textInputLayout != null) {
                textInputLayout.setError(null);
            }
        } else {
            Cartao cartao5 = form.card;
            if (cartao5 != null) {
                // 0 marks the day as missing or invalid, and the checks below rely on that value.
                cartao5.diaVencimento = 0;
            }
            TextInputLayout textInputLayout2 = form.dueDayLayout;
            if (textInputLayout2 != null) {
                textInputLayout2.setError(form.getString(R.string.valor_invalido));
            }
        }
        EditText editText3 = form.bestDayEdit;
        // Absent or empty text stays "", which fails the parse and stores 0.
        String bestDayValue = "";
        Editable text3;
        if (editText3 != null && (text3 = editText3.getText()) != null) {
            String bestDayText = text3.toString();
            // strips characters up to ' ' from both ends
            int end = bestDayText.length() - 1;
            boolean startFound = false;
            int start = 0;
            while (start <= end) {
                boolean isBlank = bestDayText.charAt(!startFound ? start : end) <= ' ';
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isBlank) {
                    break;
                } else {
                    end--;
                }
            }
            bestDayValue = bestDayText.subSequence(start, end + 1).toString();
        }
        boolean isBestDayNumber;
        try {
            Integer.parseInt(bestDayValue);
            isBestDayNumber = true;
        } catch (Exception unused2) {
            isBestDayNumber = false;
        }
        if (isBestDayNumber) {
            Cartao cartao6 = form.card;
            if (cartao6 != null) {
                EditText editText4 = form.bestDayEdit;
                // The field is read and trimmed again for the stored value, so " 15 " is stored as
                // 15.
                String bestDayString = String.valueOf(editText4 == null ? null : editText4.getText());
                // strips characters up to ' ' from both ends
                int end = bestDayString.length() - 1;
                boolean startFound = false;
                int start = 0;
                while (start <= end) {
                    boolean isBlank = bestDayString.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                cartao6.melhorDia = Integer.parseInt(bestDayString.subSequence(start, end + 1).toString());
            }
            TextInputLayout textInputLayout3 = form.bestDayLayout;
            if (textInputLayout3 != null) {
                textInputLayout3.setError(null);
            }
        } else {
            Cartao cartao7 = form.card;
            if (cartao7 != null) {
                cartao7.melhorDia = 0;
            }
            TextInputLayout textInputLayout4 = form.bestDayLayout;
            if (textInputLayout4 != null) {
                textInputLayout4.setError(form.getString(R.string.valor_invalido));
            }
        }
        Cartao cartao8 = form.card;
        if (cartao8 != null) {
            RadioButton radioButton = form.fixedDayRadio;
            // ativo is true only when the fixed-day radio exists and is checked.
            cartao8.ativo = radioButton != null && radioButton.isChecked();
        }
        Cartao cartao9 = form.card;
        if (cartao9 == null) {
            return;
        }
        // becomes false as soon as any field fails validation
        boolean valid;
        // An empty or null name fails and takes focus. The later checks move focus only when a
        // name is present. Each later failure overrides the previous one, so focus ends on the
        // last invalid field.
        String str = cartao9.nome;
        if (str == null || str.length() == 0) {
            TextInputLayout textInputLayout5 = form.nameLayout;
            if (textInputLayout5 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.mensagem_valida_nome_cartao, "context.resources.getString(id)", textInputLayout5);
            }
            LinearLayout linearLayout = form.nameLayout;
            if (linearLayout != null) {
                linearLayout.requestFocus();
            }
            valid = false;
        } else {
            TextInputLayout textInputLayout6 = form.nameLayout;
            if (textInputLayout6 != null) {
                textInputLayout6.setError(null);
            }
            valid = true;
        }
        Double limite = cartao9.limite;
        // Only an exact 0 is rejected; a null limit passes.
        if (limite != null && limite.doubleValue() == 0.0d) {
            TextInputLayout textInputLayout7 = form.limitLayout;
            if (textInputLayout7 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.mensagem_valida_limite_cartao, "context.resources.getString(id)", textInputLayout7);
            }
            String str2 = cartao9.nome;
            if (str2.length() > 0) {
                LinearLayout linearLayout2 = form.limitLayout;
                if (linearLayout2 != null) {
                    linearLayout2.requestFocus();
                }
            }
            valid = false;
        } else {
            TextInputLayout textInputLayout8 = form.limitLayout;
            if (textInputLayout8 != null) {
                textInputLayout8.setError(null);
            }
        }
        int dueDay = cartao9.diaVencimento;
        // 0 means empty or unparseable; any other value must be 1..31. For example, "abc" gives
        // the missing-day message and 32 gives the range message.
        if (dueDay == 0) {
            TextInputLayout textInputLayout9 = form.dueDayLayout;
            if (textInputLayout9 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.informe_o_dia_de_vencimento_da_fatura, "context.resources.getString(id)", textInputLayout9);
            }
            String str3 = cartao9.nome;
            if (str3.length() > 0) {
                LinearLayout linearLayout3 = form.dueDayLayout;
                if (linearLayout3 != null) {
                    linearLayout3.requestFocus();
                }
            }
            valid = false;
        } else if (!(dueDay >= 0 && dueDay <= 31)) {
            TextInputLayout textInputLayout10 = form.dueDayLayout;
            if (textInputLayout10 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.valor_deve_ser_entre_1_e_31, "context.resources.getString(id)", textInputLayout10);
            }
            valid = false;
        } else {
            TextInputLayout textInputLayout11 = form.dueDayLayout;
            if (textInputLayout11 != null) {
                textInputLayout11.setError(null);
            }
        }
        int bestDay = cartao9.melhorDia;
        // Same rules as the due day: 0 is missing, otherwise the value must be 1..31.
        if (bestDay == 0) {
            TextInputLayout textInputLayout12 = form.bestDayLayout;
            if (textInputLayout12 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.informe_o_melhor_dia, "context.resources.getString(id)", textInputLayout12);
            }
            String str4 = cartao9.nome;
            if (str4.length() > 0) {
                LinearLayout linearLayout4 = form.bestDayLayout;
                if (linearLayout4 != null) {
                    linearLayout4.requestFocus();
                }
            }
            valid = false;
        } else if (!(bestDay >= 0 && bestDay <= 31)) {
            TextInputLayout textInputLayout13 = form.bestDayLayout;
            if (textInputLayout13 != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.valor_deve_ser_entre_1_e_31, "context.resources.getString(id)", textInputLayout13);
            }
            valid = false;
        } else {
            TextInputLayout textInputLayout14 = form.bestDayLayout;
            if (textInputLayout14 != null) {
                textInputLayout14.setError(null);
            }
        }
        // Errors are already shown on the fields, so the save stops here.
        if (!valid) {
            return;
        }
        FragmentActivity activity;
        int messageId;
        // id 0 means the card is not stored yet, so it is inserted. Any other id updates the row
        // with that _id.
        if (cartao9.id == 0) {
            // stays null when the insert fails
            Cartao savedCard = null;
            CartaoDao cartaoDao = form.cardRepository;
            if (cartaoDao != null) {
                try {
                    DatabaseManager databaseManager = new DatabaseManager(cartaoDao.context);
                    databaseManager.open();
                    ContentValues values = cartaoDao.toContentValues(cartao9);
                    // SQLiteDatabase.insert returns the new row id as a long, or -1 when it fails
                    // without throwing. The value is narrowed to int and kept as the card's id.
                    cartao9.id = (int) databaseManager.helper.getWritableDatabase().insert("Cartao", null, values);
                    databaseManager.close();
                    savedCard = cartao9.id == -1 ? null : cartao9;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the insert fails or there is no repository, form.card becomes null, so a later
            // save starts from a new Cartao, and this one stops without the success message.
            form.card = savedCard;
            if (savedCard == null) {
                return;
            }
            activity = form.getActivity();
            messageId = R.string.mensagem_insere_cartao;
        } else {
            CartaoDao cartaoDao2 = form.cardRepository;
            if (cartaoDao2 != null) {
                try {
                    DatabaseManager databaseManager = new DatabaseManager(cartaoDao2.context);
                    databaseManager.open();
                    ContentValues values = cartaoDao2.toContentValues(cartao9);
                    // An update error stops the save before the success message.
                    databaseManager.helper.getWritableDatabase().update("Cartao", values, "_id=?", AppUtils.selectionArgs(cartao9.id));
                    databaseManager.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            activity = form.getActivity();
            messageId = R.string.mensagem_atualiza_cartao;
        }
        // The message is shown and the activity finished only once the database call succeeded.
        AppUtils.showMessage(activity, messageId);
        // -1 is Activity.RESULT_OK.
        form.requireActivity().setResult(-1);
        form.requireActivity().finish();
    }
}
