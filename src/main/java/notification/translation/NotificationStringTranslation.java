/*
 * Immutable Parcelable value holding one text in twelve languages, each field annotated with its
 * two-letter language code. Instances come from the twelve-argument constructor, from the
 * no-argument or int constructor with every text empty, or from TranslationCreator reading a
 * Parcel. equals, hashCode, toString and writeToParcel all walk the fields in the same declaration
 * order, from english to chinese.
 */
package notification.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import pj.k_2;

public final class NotificationStringTranslation implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NotificationStringTranslation> CREATOR = new TranslationCreator();

    /**
     * Each annotation value is the field's two-letter language code, for example "nl" for dutch.
     */
    @pc.b_2("en")
    private final String english;

    @pc.b_2("fr")
    private final String french;

    @pc.b_2("de")
    private final String german;

    @pc.b_2("es")
    private final String spanish;

    @pc.b_2("ru")
    private final String russian;

    @pc.b_2("tr")
    private final String turkish;

    @pc.b_2("pt")
    private final String portuguese;

    @pc.b_2("ja")
    private final String japanese;

    @pc.b_2("it")
    private final String italian;

    @pc.b_2("nl")
    private final String dutch;

    @pc.b_2("ko")
    private final String korean;

    @pc.b_2("zh")
    private final String chinese;


    /**
     * Delegates through the int constructor, so all twelve texts are empty strings.
     */
    public NotificationStringTranslation() {
        this(0);
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; any other type, including null, is unequal.
        if (this == obj) {
            return true;
        }
        if ((obj instanceof NotificationStringTranslation)) {
            NotificationStringTranslation other = (NotificationStringTranslation)obj;
            // Fields are compared pairwise with k_2.a in declaration order, returning false at the
            // first mismatch, so equality needs all twelve pairs to pass.
            if (!k_2.a(this.english, other.english)) {
                return false;
            }
            if (!k_2.a(this.french, other.french)) {
                return false;
            }
            if (!k_2.a(this.german, other.german)) {
                return false;
            }
            if (!k_2.a(this.spanish, other.spanish)) {
                return false;
            }
            if (!k_2.a(this.russian, other.russian)) {
                return false;
            }
            if (!k_2.a(this.turkish, other.turkish)) {
                return false;
            }
            if (!k_2.a(this.portuguese, other.portuguese)) {
                return false;
            }
            if (!k_2.a(this.japanese, other.japanese)) {
                return false;
            }
            if (!k_2.a(this.italian, other.italian)) {
                return false;
            }
            if (!k_2.a(this.dutch, other.dutch)) {
                return false;
            }
            if (!k_2.a(this.korean, other.korean)) {
                return false;
            }
            if (!k_2.a(this.chinese, other.chinese)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the inside out: english.hashCode() * 31 seeds the chain, s3.b_2.e folds in
        // french through korean with 31 at each step, and chinese.hashCode() is added last. Like
        // equals, it reads all twelve fields.
        return this.chinese.hashCode() + s3.b_2.e(this.korean, s3.b_2.e(this.dutch, s3.b_2.e(this.italian, s3.b_2.e(this.japanese, s3.b_2.e(this.portuguese, s3.b_2.e(this.turkish, s3.b_2.e(this.russian, s3.b_2.e(this.spanish, s3.b_2.e(this.german, s3.b_2.e(this.french, this.english.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The output reads "NotificationStringTranslation(english_En=..., ..., chinese_Zh=...)"
        // with the field values in declaration order.
        String english = this.english;
        String french = this.french;
        String german = this.german;
        String spanish = this.spanish;
        String russian = this.russian;
        String turkish = this.turkish;
        String portuguese = this.portuguese;
        String japanese = this.japanese;
        String italian = this.italian;
        String dutch = this.dutch;
        String korean = this.korean;
        String chinese = this.chinese;
        StringBuilder builder = s3.b_2.o("NotificationStringTranslation(english_En=", english, ", french_Fr=", french, ", german_De=");
        s3.b_2.p(builder, german, ", spanish_Es=", spanish, ", russian_Ru=");
        s3.b_2.p(builder, russian, ", turkish_Tr=", turkish, ", portuguese_PT=");
        s3.b_2.p(builder, portuguese, ", japanese_JA=", japanese, ", italian_It=");
        s3.b_2.p(builder, italian, ", dutch_Dt=", dutch, ", korean_Ko=");
        return android.support.v4.media.session.a_2.t(builder, korean, ", chinese_Zh=", chinese, ")");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order must equal the read order in createFromParcel; changing one without the
        // other puts every text under the wrong language.
        k_2.f(out, "out");
        out.writeString(this.english);
        out.writeString(this.french);
        out.writeString(this.german);
        out.writeString(this.spanish);
        out.writeString(this.russian);
        out.writeString(this.turkish);
        out.writeString(this.portuguese);
        out.writeString(this.japanese);
        out.writeString(this.italian);
        out.writeString(this.dutch);
        out.writeString(this.korean);
        out.writeString(this.chinese);
    }


    /**
     * Creator behind the CREATOR field, rebuilding instances from a Parcel and allocating typed
     * arrays.
     */
    public static final class TranslationCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            k_2.f(parcel, "parcel");
            // The twelve reads fill the constructor's arguments left to right, as Java evaluates
            // arguments in that order, which matches the order writeToParcel uses.
            return new NotificationStringTranslation(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new NotificationStringTranslation[size];
        }
    }

    public NotificationStringTranslation(String english_En, String french_Fr, String german_De, String spanish_Es, String russian_Ru, String turkish_Tr, String portuguese_PT, String japanese_JA, String italian_It, String dutch_Dt, String korean_Ko, String chinese_Zh) {
        // Each argument goes through k_2.f with its parameter name before any field is set.
        k_2.f(english_En, "english_En");
        k_2.f(french_Fr, "french_Fr");
        k_2.f(german_De, "german_De");
        k_2.f(spanish_Es, "spanish_Es");
        k_2.f(russian_Ru, "russian_Ru");
        k_2.f(turkish_Tr, "turkish_Tr");
        k_2.f(portuguese_PT, "portuguese_PT");
        k_2.f(japanese_JA, "japanese_JA");
        k_2.f(italian_It, "italian_It");
        k_2.f(dutch_Dt, "dutch_Dt");
        k_2.f(korean_Ko, "korean_Ko");
        k_2.f(chinese_Zh, "chinese_Zh");
        // Arguments are stored in parameter order, english first and chinese last, the same order
        // the parcel uses.
        this.english = english_En;
        this.french = french_Fr;
        this.german = german_De;
        this.spanish = spanish_Es;
        this.russian = russian_Ru;
        this.turkish = turkish_Tr;
        this.portuguese = portuguese_PT;
        this.japanese = japanese_JA;
        this.italian = italian_It;
        this.dutch = dutch_Dt;
        this.korean = korean_Ko;
        this.chinese = chinese_Zh;
        String languageCode = Locale.getDefault().toString();
        k_2.e(languageCode, "getDefault().toString()");
    }

    // Creates an instance with every translation empty.
    public NotificationStringTranslation(int i) {
        this("", "", "", "", "", "", "", "", "", "", "", "");
    }
}
