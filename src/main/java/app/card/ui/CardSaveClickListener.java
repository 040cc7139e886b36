/*
 * Copies the card form's inputs into form.card, validates them, and then stores the card. If
 * form.card is not set, a new Cartao is created first. The name, limit, due day, best day and
 * radio state are then read from the AddCardFragment's fields and written onto that card, and each
 * check that fails puts an error on its input layout. When every check passes, a card with id 0 is
 * inserted into the Cartao table and any other card is updated by _id. After a successful save it
 * shows a message, sets RESULT_OK and finishes the hosting activity. The listener keeps no state
 * of its own; everything is read from and written to the fragment.
 */
package app.card.ui;

import android.app.Activity;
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
 * A single instance is set as the save control's listener, and each click works on the fragment's
 * current fields.
 */
public final class CardSaveClickListener implements View.OnClickListener {
    public final AddCardFragment form;

    public CardSaveClickListener(AddCardFragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        AddCardFragment form = this.form;
        // The card is created only when missing, so later clicks reuse the same Cartao and an
        // update keeps its id. After a failed insert form.card is set to null, and the next click
        // starts from a fresh card.
        if (form.card == null) {
            form.card = new Cartao();
        }
        Transacao cartao = form.card;
        String name;
        if (cartao != null) {
            EditTextCustom nameField = form.nameEdit;
            Editable text;
            // A missing field or missing text leaves nome null, which the name check below
            // rejects.
            if (nameField == null || (text = nameField.getText()) == null) {
                name = null;
            } else {
                name = text.toString();
            }
            cartao.nome = name;
        }
        EditTextCustom limitField = form.limitEdit;
        Editable limitText;
        // Empty limit text stores 0.0, and so does a null result from getValor. The limit check
        // below treats 0.0 as missing.
        if (limitField != null && (limitText = limitField.getText()) != null && limitText.toString().length() > 0) {
            EditTextCustom limitInput = form.limitEdit;
            Float limitValue = limitInput == null ? null : limitInput.getValor();
            Cartao formCard = form.card;
            if (formCard != null) {
                // The Float from the field is widened to double when stored in limite.
                formCard.limite = limitValue == null ? 0.0d : limitValue.floatValue();
            }
        } else {
            Cartao formCard = form.card;
            if (formCard != null) {
                formCard.limite = 0.0d;
            }
        }
        EditText dueDayField = form.dueDayEdit;
        Editable dueDayEditable;
        String dueDayValue;
        // A missing field or missing text gives an empty string, which fails parsing and takes the
        // error branch.
        if (dueDayField == null || (dueDayEditable = dueDayField.getText()) == null) {
            dueDayValue = "";
        } else {
            dueDayValue = dueDayEditable.toString();
        }
        boolean isDueDayNumber;
        // The parse here only tests the text. For example "12a", "" or text too large for an int
        // throws, and isDueDayNumber becomes false. This text is not trimmed, so " 5" also fails.
        try {
            Integer.parseInt(dueDayValue);
            isDueDayNumber = true;
        } catch (Exception e) {
            isDueDayNumber = false;
        }
        if (isDueDayNumber) {
            Cartao formCard = form.card;
            if (formCard != null) {
                EditText dueDayInput = form.dueDayEdit;
                // The field's text is read again instead of reusing dueDayValue. Since the test
                // above passed, the field and its text exist and the parse succeeds.
                formCard.diaVencimento = Integer.parseInt(String.valueOf(dueDayInput == null ? null : dueDayInput.getText()));
            }
            TextInputLayout errorLayout = form.dueDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
        } else {
            Cartao formCard = form.card;
            if (formCard != null) {
                // 0 marks the day as missing. The check below then calls showInputError on the
                // same layout with its own message.
                formCard.diaVencimento = 0;
            }
            TextInputLayout errorLayout = form.dueDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(form.getString(R.string.valor_invalido));
            }
        }
        EditText bestDayField = form.bestDayEdit;
        String bestDayValue = "";
        Editable bestDayEditable;
        if (bestDayField != null && (bestDayEditable = bestDayField.getText()) != null) {
            String bestDayText = bestDayEditable.toString();
            // strips characters up to ' ' from both ends
            int end = bestDayText.length() - 1;
            boolean startFound = false;
            int start = 0;
            // Trims both ends. start moves past leading characters up to ' ', and then end moves
            // back past trailing ones. For example "  7 " ends with start 2 and end 2, giving "7".
            // All-blank text leaves start past end, which gives an empty string that fails
            // parsing.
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
        } catch (Exception e) {
            isBestDayNumber = false;
        }
        if (isBestDayNumber) {
            Cartao formCard = form.card;
            if (formCard != null) {
                EditText bestDayInput = form.bestDayEdit;
                // The same trimming loop runs again on the field text, so melhorDia is parsed from
                // the digits just tested.
                String bestDayString = String.valueOf(bestDayInput == null ? null : bestDayInput.getText());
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
                formCard.melhorDia = Integer.parseInt(bestDayString.subSequence(start, end + 1).toString());
            }
            TextInputLayout errorLayout = form.bestDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
        } else {
            Cartao formCard = form.card;
            if (formCard != null) {
                formCard.melhorDia = 0;
            }
            TextInputLayout errorLayout = form.bestDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(form.getString(R.string.valor_invalido));
            }
        }
        // ativo is true only when the radio exists and is checked.
        Cartao formCard = form.card;
        if (formCard != null) {
            RadioButton fixedDayRadio = form.fixedDayRadio;
            formCard.ativo = fixedDayRadio != null && fixedDayRadio.isChecked();
        }
        Cartao card = form.card;
        if (card == null) {
            return;
        }
        // becomes false as soon as any field fails validation
        boolean valid;
        String nome = card.nome;
        // A missing or empty name always asks the name layout for focus. The later checks ask for
        // focus only when a name is present, and each later request runs after the earlier ones.
        if (nome == null || nome.length() == 0) {
            TextInputLayout errorLayout = form.nameLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.mensagem_valida_nome_cartao, "context.resources.getString(id)", errorLayout);
            }
            LinearLayout focusLayout = form.nameLayout;
            if (focusLayout != null) {
                focusLayout.requestFocus();
            }
            valid = false;
        } else {
            TextInputLayout errorLayout = form.nameLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
            valid = true;
        }
        Double limite = card.limite;
        // Empty text, unreadable text and a missing field all became 0.0 above, so every one of
        // them fails here. Negative limits are not rejected.
        if (limite != null && limite.doubleValue() == 0.0d) {
            TextInputLayout errorLayout = form.limitLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.mensagem_valida_limite_cartao, "context.resources.getString(id)", errorLayout);
            }
            String cardName = card.nome;
            if (cardName.length() > 0) {
                LinearLayout focusLayout = form.limitLayout;
                if (focusLayout != null) {
                    focusLayout.requestFocus();
                }
            }
            valid = false;
        } else {
            TextInputLayout errorLayout = form.limitLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
        }
        int dueDay = card.diaVencimento;
        // 0 covers both text that failed to parse and a typed 0.
        if (dueDay == 0) {
            TextInputLayout errorLayout = form.dueDayLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.informe_o_dia_de_vencimento_da_fatura, "context.resources.getString(id)", errorLayout);
            }
            String cardName = card.nome;
            if (cardName.length() > 0) {
                LinearLayout focusLayout = form.dueDayLayout;
                if (focusLayout != null) {
                    focusLayout.requestFocus();
                }
            }
            valid = false;
        } else if (!(dueDay >= 0 && dueDay <= 31)) {
            TextInputLayout errorLayout = form.dueDayLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.valor_deve_ser_entre_1_e_31, "context.resources.getString(id)", errorLayout);
            }
            valid = false;
        } else {
            TextInputLayout errorLayout = form.dueDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
        }
        int bestDay = card.melhorDia;
        // Same rules as the due day: 0 means missing or unparseable, and values outside 0..31 fail
        // the range check.
        if (bestDay == 0) {
            TextInputLayout errorLayout = form.bestDayLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.informe_o_melhor_dia, "context.resources.getString(id)", errorLayout);
            }
            String cardName = card.nome;
            if (cardName.length() > 0) {
                LinearLayout focusLayout = form.bestDayLayout;
                if (focusLayout != null) {
                    focusLayout.requestFocus();
                }
            }
            valid = false;
        } else if (!(bestDay >= 0 && bestDay <= 31)) {
            TextInputLayout errorLayout = form.bestDayLayout;
            if (errorLayout != null) {
                StringHelpersKt.showInputError(form, "requireActivity()", "context", R.string.valor_deve_ser_entre_1_e_31, "context.resources.getString(id)", errorLayout);
            }
            valid = false;
        } else {
            TextInputLayout errorLayout = form.bestDayLayout;
            if (errorLayout != null) {
                errorLayout.setError(null);
            }
        }
        // Every check runs before this return, so a single click shows all failing fields at once.
        if (!valid) {
            return;
        }
        FragmentActivity activity;
        int messageId;
        // id 0 means the card has not been stored yet. The row id returned by the insert is
        // written into card.id, so a later save on this card takes the update branch.
        if (card.id == 0) {
            // stays null when the insert fails
            Cartao savedCard = null;
            CartaoDao cartaoDao = form.cardRepository;
            if (cartaoDao != null) {
                try {
                    DatabaseManager databaseManager = new DatabaseManager(cartaoDao.context);
                    databaseManager.open();
                    ContentValues values = cartaoDao.toContentValues(card);
                    // SQLiteDatabase.insert returns -1 when the row is not written, and that value
                    // is cast into card.id and checked below.
                    card.id = (int) databaseManager.helper.getWritableDatabase().insert("Cartao", null, values);
                    databaseManager.close();
                    savedCard = card.id == -1 ? null : card;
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
            // With no repository the update is skipped, and the success message, result and finish
            // still follow.
            CartaoDao cartaoDao = form.cardRepository;
            if (cartaoDao != null) {
                try {
                    DatabaseManager databaseManager = new DatabaseManager(cartaoDao.context);
                    databaseManager.open();
                    ContentValues values = cartaoDao.toContentValues(card);
                    // An update error stops the save before the success message.
                    databaseManager.helper.getWritableDatabase().update("Cartao", values, "_id=?", AppUtils.selectionArgs(card.id));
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
        // The result is set before finish, so it is in place when the activity closes.
        form.requireActivity().setResult(Activity.RESULT_OK);
        form.requireActivity().finish();
    }
}
