package app.billing;

import android.content.ContentValues;
import android.util.Base64;

import app.db.DatabaseManager;
import app.dao.UserSignatureDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

@DebugMetadata(c = "com.lanrarix.billing.BillingRepository$verifyPurchasesAndUpdateDB$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class VerifyPurchasesLambda extends SuspendLambda implements Function4 {
    public boolean hasNoAds;
    public boolean isPremiumMonthly;
    public boolean isPremiumYearly;
    public final BillingRepository repository;

    public VerifyPurchasesLambda(BillingRepository billingRepository, Continuation<? super VerifyPurchasesLambda> continuation) {
        super(4, (Continuation) continuation);
        this.repository = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g.d.b.c.a.f2(obj);
        boolean noAds = this.hasNoAds;
        boolean premiumMonthly = this.isPremiumMonthly;
        boolean premiumYearly = this.isPremiumYearly;
        // With all three flags false nothing is written, and the stored row keeps its previous
        // values.
        if (premiumMonthly || premiumYearly || noAds) {
            UserSignatureDao userSignatureDao = this.repository.signatureDao;
            DatabaseManager databaseManager = new DatabaseManager(userSignatureDao.context);
            databaseManager.open();
            ContentValues contentValues = new ContentValues();
            // Each value is stored as Base64 of its UTF-8 text, so readers must decode before
            // comparing. With flag 0, "true" becomes "dHJ1ZQ==\n" and "false" becomes
            // "ZmFsc2U=\n".
            String noAdsValue = String.valueOf(noAds);
            Intrinsics.checkNotNullParameter(noAdsValue, "value");
            byte[] bytes = noAdsValue.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            contentValues.put("noAds", Base64.encodeToString(bytes, 0));
            String monthlyValue = String.valueOf(premiumMonthly);
            Intrinsics.checkNotNullParameter(monthlyValue, "value");
            byte[] bytes2 = monthlyValue.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
            contentValues.put("isPremiumMonthly", Base64.encodeToString(bytes2, 0));
            String yearlyValue = String.valueOf(premiumYearly);
            Intrinsics.checkNotNullParameter(yearlyValue, "value");
            byte[] bytes3 = yearlyValue.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes3, "(this as java.lang.String).getBytes(charset)");
            contentValues.put("isPremiumYearly", Base64.encodeToString(bytes3, 0));
            // validateCache holds the string from validUntilMillis, encoded the same way as the
            // flags.
            String validUntilMillis = userSignatureDao.validUntilMillis();
            Intrinsics.checkNotNullParameter(validUntilMillis, "value");
            byte[] bytes4 = validUntilMillis.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes4, "(this as java.lang.String).getBytes(charset)");
            contentValues.put("validateCache", Base64.encodeToString(bytes4, 0));
            // The null where clause updates every row of UserSignature, not just one.
            databaseManager.helper.getWritableDatabase().update("UserSignature", contentValues, null, null);
            databaseManager.close();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean noAds = (Boolean) obj;
        boolean premiumMonthly = (Boolean) obj2;
        boolean premiumYearly = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        VerifyPurchasesLambda lambda = new VerifyPurchasesLambda(this.repository, continuation);
        lambda.hasNoAds = noAds;
        lambda.isPremiumMonthly = premiumMonthly;
        lambda.isPremiumYearly = premiumYearly;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
