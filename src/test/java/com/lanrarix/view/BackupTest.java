/*
 * Drives the backup feature end to end under Robolectric, as a user would. Each test signs in a
 * fresh user, opens MainActivity, reaches BackupActivity through the navigation drawer, and then
 * taps buttons, the option sheet and alert dialogs. Outcomes are checked in three places: the
 * objects in Storage (which this environment keeps as files under the app's files directory, as
 * stored shows), the local database through CategoriaDao, and the rows the RecyclerViews actually
 * lay out. Background work is flushed with idle after every action, so each assertion has to come
 * after an idle call. The last two tests cover TelaAvisoFazerBackup, which backs up, resets the
 * data and signs out.
 */
package com.lanrarix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.lanrarix.MainActivity;
import com.lanrarix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.dao.CategoriaDao;
import app.model.NamedValue;

/**
 * Backup and restore against the Storage stand-in, driven through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Address of the account that signIn creates before every test.
     */
    private static final String EMAIL = "backup.tester@example.org";

    /**
     * These three fields are rewritten for each test; backupIntent holds the last intent
     * openBackupScreen captured, so a result can later be handed back to MainActivity against that
     * same intent.
     */
    private Application app;
    private String uid;
    private Intent backupIntent;

    /**
     * A single idle() only runs what is already queued, so this repeats it 25 times with 20 ms
     * pauses, about 500 ms in total, giving work finished on other threads time to post back and
     * run on the main looper.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs before every test. getCurrentUser is read right after the account is created, so the
     * test relies on that user being signed in as soon as createUserWithEmailAndPassword returns;
     * uid then scopes every Storage path below.
     */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(EMAIL, "segredo123");
        FirebaseAuth.markVerified(EMAIL);
        uid = auth.getCurrentUser().getUid();
        idle();
    }

    /**
     * The current user's backup folder; objects uploaded here are the ones the backup screen is
     * expected to list.
     */
    private StorageReference backups() {
        return FirebaseStorage.getInstance().getReference().child("users/" + uid + "/backups");
    }

    /**
     * The file on disk where this environment keeps the named backup object; tests read it to
     * check an upload and delete it or block its place to make an operation fail.
     */
    private File stored(String name) {
        return new File(app.getFilesDir(), "firebase-storage/users/" + uid + "/backups/" + name);
    }

    private ActivityController<MainActivity> main() throws Exception {
        // setup() runs the activity through create, start and resume; the idle afterwards lets the
        // initial loading finish before the test touches the screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** MainActivity's drawer item, then the activity it starts for a result. */
    private ActivityController<BackupActivity> openBackupScreen(MainActivity main) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call needs its own drawer
        // selection. Robolectric only records the start, which is why the screen is built here
        // from the captured intent.
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_backup_restore));
        Intent started = shadowOf(main).getNextStartedActivity();
        backupIntent = started;
        assertEquals(BackupActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BackupActivity> screen = Robolectric.buildActivity(BackupActivity.class, started).setup();
        idle();
        return screen;
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so this forces a
     * 1080×1920 layout; only rows that fit in that height come back, in display order.
     */
    private static List<View> rows(BackupActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static RecyclerView mainList(MainActivity main) {
        // Uses a 4000 px height so that a longer list of categories still gets every row laid out.
        RecyclerView list = main.findViewById(R.id.lista);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        // Assumes the view with this id is a TextView; any other view type fails with a
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean emptyTextShown(BackupActivity screen) {
        return screen.findViewById(R.id.tvNenhumBackupLocalizado).getVisibility() == View.VISIBLE;
    }

    /** Taps the row, then the sheet's choice with the given label. */
    private void chooseOption(BackupActivity screen, View row, int label) throws Exception {
        row.performClick();
        idle();
        // The option sheet is looked up by its "modal" tag; assertNotNull fails the test if
        // tapping the row did not show it.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("modal");
        assertNotNull(sheet);
        RecyclerView choices = sheet.requireView().findViewById(R.id.recycler_view);
        // The sheet's list also needs a forced layout before its choices exist as child views.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 1920);
        String wanted = app.getString(label);
        View hit = null;
        // Scans every choice and keeps the last one whose subtree shows the wanted label.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (hasText(choices.getChildAt(i), wanted)) {
                hit = choices.getChildAt(i);
            }
        }
        assertNotNull("choice " + wanted, hit);
        hit.performClick();
        idle();
    }

    /**
     * Searches the view and its descendants depth-first. contentEquals compares against any
     * CharSequence, so styled text still matches.
     */
    private static boolean hasText(View view, String wanted) {
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static AlertDialog latestAlert() {
        // getLatestDialog returns the most recently shown dialog even after it has been dismissed,
        // which is why clickPositive also asserts isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        return (AlertDialog) dialog;
    }

    private static String alertTitle(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private void clickPositive() throws Exception {
        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads category names straight from the database, independent of what any screen shows.
     */
    private List<String> categories() {
        List<String> names = new ArrayList<>();
        for (NamedValue c : new CategoriaDao(app).getAll()) {
            names.add(c.nome);
        }
        return names;
    }

    private void addCategory(String name) {
        // Saves a category with id 0 and the given name, so that a backup has recognisable data in
        // it.
        new CategoriaDao(app).save(new NamedValue(0, name, "-16776961"));
    }

    @Test
    public void backupScreenListsTheUsersBackupsWithNameDateAndSize() throws Exception {
        ActivityController<MainActivity> main = main();
        // With no objects under the user's folder, the screen shows the empty text and no rows; it
        // is finished so that a second copy can be opened below.
        BackupActivity empty = openBackupScreen(main.get()).get();
        assertTrue(emptyTextShown(empty));
        assertTrue(rows(empty).isEmpty());
        empty.finish();

        File local = new File(app.getCacheDir(), "upload.db");
        try (FileOutputStream out = new FileOutputStream(local)) {
            // 3 × 1024 + 100 = 3172 bytes; 3172 / 1024 ≈ 3.1, which the row must show as "3 KB".
            out.write(new byte[3 * 1024 + 100]);
        }
        // The upload's task is not awaited; reading lastModified two steps later relies on the
        // object already being on disk.
        backups().child("cartaofacildb").putFile(Uri.fromFile(local));
        File big = new File(app.getCacheDir(), "big.db");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // 2 × 1024 × 1024 + 512 × 1024 = 2621440 bytes, exactly 2.5 MB, which the row must
            // show as "2 MB", so the fraction is dropped rather than rounded up.
            out.write(new byte[2 * 1024 * 1024 + 512 * 1024]);
        }
        backups().child("antigo").putFile(Uri.fromFile(big));
        // An object under another user's folder must not show up, so the list is limited to the
        // signed-in uid.
        FirebaseStorage.getInstance().getReference().child("users/someone-else/backups/other").putFile(Uri.fromFile(local));
        long updated = stored("cartaofacildb").lastModified();

        BackupActivity screen = openBackupScreen(main.get()).get();
        assertFalse(emptyTextShown(screen));
        List<View> rows = rows(screen);
        // Only the user's two objects appear, with antigo expected first.
        assertEquals(2, rows.size());
        assertEquals("antigo", text(rows.get(0), R.id.tvName));
        assertEquals("2 MB", text(rows.get(0), R.id.tvSize));
        assertEquals("cartaofacildb", text(rows.get(1), R.id.tvName));
        // The date column is the object's last-modified time in the dd/MM/yyyy HH:mm pattern with
        // the default locale and time zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(updated)), text(rows.get(1), R.id.tvDate));
        assertEquals("3 KB", text(rows.get(1), R.id.tvSize));
    }

    @Test
    public void makingABackupUploadsTheDatabaseAndListsIt() throws Exception {
        addCategory("Viagem");
        ActivityController<MainActivity> main = main();
        BackupActivity screen = openBackupScreen(main.get()).get();
        assertTrue(emptyTextShown(screen));

        // Tapping the backup button uploads the app's cartaofacildb database under the object name
        // cartaofacildb.
        screen.findViewById(R.id.btnFazerBackup).performClick();
        idle();

        File database = app.getDatabasePath("cartaofacildb");
        assertTrue(stored("cartaofacildb").isFile());
        // The stored object must match the local database byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(database.toPath()), Files.readAllBytes(stored("cartaofacildb").toPath())));
        assertEquals(app.getString(R.string.backup_realizado_com_sucesso), ShadowToast.getTextOfLatestToast());
        // The new backup appears in the list already open, without reopening the screen, and the
        // button is enabled again once the upload is done.
        assertFalse(emptyTextShown(screen));
        List<View> rows = rows(screen);
        assertEquals(1, rows.size());
        assertEquals("cartaofacildb", text(rows.get(0), R.id.tvName));
        assertTrue(screen.findViewById(R.id.btnFazerBackup).isEnabled());
    }

    @Test
    public void backupChangeDataRestoreAndMainListsShowTheDataAgain() throws Exception {
        addCategory("Viagem");
        ActivityController<MainActivity> main = main();
        ActivityController<BackupActivity> screen = openBackupScreen(main.get());
        screen.get().findViewById(R.id.btnFazerBackup).performClick();
        idle();
        // The first backup screen is torn down so that the restore runs on a freshly opened one
        // listing the uploaded backup.
        screen.pause().stop().destroy();

        // Change the data after the backup.
        NamedValue changed = new CategoriaDao(app).findByNome("Viagem");
        changed.nome = "Mercado novo";
        new CategoriaDao(app).save(changed);
        assertFalse(categories().contains("Viagem"));
        NavigationView nav = main.get().findViewById(R.id.nav_view);
        // Switching MainActivity to the categories list proves the renamed category is visible
        // before the restore.
        main.get().onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_categorias));
        idle();
        assertTrue(hasText(mainList(main.get()), "Mercado novo"));

        ActivityController<BackupActivity> restore = openBackupScreen(main.get());
        BackupActivity backup = restore.get();
        chooseOption(backup, rows(backup).get(0), R.string.restaurar_backup);
        // The first dialog asks for confirmation; the second, after the positive click, reports
        // success by its message.
        assertEquals(app.getString(R.string.restaurar_backup), alertTitle(latestAlert()));
        clickPositive();

        AlertDialog done = latestAlert();
        assertEquals(app.getString(R.string.mensagem_backup_restaurado), shadowOf(done).getMessage().toString());
        clickPositive();
        assertTrue(categories().contains("Viagem"));
        assertFalse(categories().contains("Mercado novo"));
        // After a restore, no file with a .restore suffix is left beside the database.
        assertFalse(new File(app.getDatabasePath("cartaofacildb").getPath() + ".restore").exists());

        ShadowActivity shadowBackup = shadowOf(backup);
        // The screen sets RESULT_OK once the restore succeeds. Robolectric does not pass results
        // between separately built activities, so the result is handed to MainActivity by hand,
        // which must then reload its list and show the restored name again.
        assertEquals(Activity.RESULT_OK, shadowBackup.getResultCode());
        assertTrue(shadowBackup.clickMenuItem(android.R.id.home));
        assertTrue(backup.isFinishing());
        shadowOf(main.get()).receiveResult(backupIntent,
                shadowBackup.getResultCode(), shadowBackup.getResultIntent());
        idle();

        assertTrue(hasText(mainList(main.get()), "Viagem"));
        assertFalse(hasText(mainList(main.get()), "Mercado novo"));
    }

    @Test
    public void deletingABackupRemovesItFromStorageAndTheList() throws Exception {
        ActivityController<MainActivity> main = main();
        BackupActivity screen = openBackupScreen(main.get()).get();
        screen.findViewById(R.id.btnFazerBackup).performClick();
        idle();
        assertEquals(1, rows(screen).size());

        // Deleting goes through the same option sheet and a confirmation dialog titled
        // excluir_backup.
        chooseOption(screen, rows(screen).get(0), R.string.excluir_backup);
        assertEquals(app.getString(R.string.excluir_backup), alertTitle(latestAlert()));
        clickPositive();

        // The object is gone from Storage, the row is gone from the already open list, and the
        // empty text is shown again.
        assertFalse(stored("cartaofacildb").exists());
        assertTrue(rows(screen).isEmpty());
        assertTrue(emptyTextShown(screen));
    }

    @Test
    public void listRestoreAndDeleteFailuresShowTheirDialogsAndKeepTheData() throws Exception {
        addCategory("Viagem");
        ActivityController<MainActivity> main = main();
        BackupActivity screen = openBackupScreen(main.get()).get();
        screen.findViewById(R.id.btnFazerBackup).performClick();
        idle();
        byte[] before = Files.readAllBytes(app.getDatabasePath("cartaofacildb").toPath());
        // The backup is gone from Storage while the screen still lists it.
        assertTrue(stored("cartaofacildb").delete());

        chooseOption(screen, rows(screen).get(0), R.string.restaurar_backup);
        clickPositive();
        AlertDialog restoreError = latestAlert();
        assertEquals(app.getString(R.string.restaurar_backup), alertTitle(restoreError));
        // A failed restore reuses the restaurar_backup title, but its message differs from the
        // success message. The database bytes stay the same and the result code remains
        // RESULT_CANCELED.
        assertFalse(app.getString(R.string.mensagem_backup_restaurado).contentEquals(shadowOf(restoreError).getMessage()));
        assertTrue(Arrays.equals(before, Files.readAllBytes(app.getDatabasePath("cartaofacildb").toPath())));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        restoreError.dismiss();

        // Deleting the missing object fails too; the row stays and the backup button remains
        // enabled.
        chooseOption(screen, rows(screen).get(0), R.string.excluir_backup);
        clickPositive();
        assertEquals(app.getString(R.string.erro_ao_excluir_backup), alertTitle(latestAlert()));
        assertEquals(1, rows(screen).size());
        assertTrue(screen.findViewById(R.id.btnFazerBackup).isEnabled());
        latestAlert().dismiss();

        // Without a signed-in user the list reports its own error.
        FirebaseAuth.getInstance().signOut();
        // With no user signed in, opening the screen shows the erro_ao_localizar_backup dialog and
        // an empty list, and the local data is untouched.
        BackupActivity signedOut = openBackupScreen(main.get()).get();
        assertEquals(app.getString(R.string.erro_ao_localizar_backup), alertTitle(latestAlert()));
        assertTrue(rows(signedOut).isEmpty());
        assertTrue(categories().contains("Viagem"));
    }

    @Test
    public void backupPromptBacksUpResetsTheDatabaseSignsOutAndOpensLogin() throws Exception {
        addCategory("Viagem");
        // The prompt is started directly from its own intent, not from MainActivity.
        TelaAvisoFazerBackup prompt = Robolectric.buildActivity(TelaAvisoFazerBackup.class,
                new Intent(app, TelaAvisoFazerBackup.class)).setup().get();

        prompt.findViewById(R.id.btn_realizar_backup).performClick();
        idle();

        // One tap uploads the backup, resets the categories so that only defaults such as
        // supermercado remain, and signs out. The LoginActivity start is read from the
        // application's record of started activities, and the prompt finishes.
        assertTrue(stored("cartaofacildb").isFile());
        assertFalse(categories().contains("Viagem"));
        assertTrue(categories().contains(app.getString(R.string.supermercado)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void aFailedBackupFromThePromptShowsItsDialogAndChangesNothing() throws Exception {
        addCategory("Viagem");
        // The object's place in the bucket is taken by a folder, so the upload fails.
        assertTrue(stored("cartaofacildb").mkdirs());
        TelaAvisoFazerBackup prompt = Robolectric.buildActivity(TelaAvisoFazerBackup.class,
                new Intent(app, TelaAvisoFazerBackup.class)).setup().get();

        prompt.findViewById(R.id.btn_realizar_backup).performClick();
        idle();

        // On failure the prompt shows falha_ao_fazer_backup and leaves everything as it was: the
        // data, the signed-in user, no new activity, the prompt still open and the
        // leave-without-backup button still enabled.
        assertEquals(app.getString(R.string.falha_ao_fazer_backup), alertTitle(latestAlert()));
        assertTrue(categories().contains("Viagem"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(prompt.isFinishing());
        assertTrue(prompt.findViewById(R.id.btn_sair_sem_backup).isEnabled());
    }
}
