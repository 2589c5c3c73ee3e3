/*
 * Holds one troubleshooting guide entry as an immutable value: title, message, type, texts for two
 * buttons, the secondary button's visibility flag and a click listener per button. equals,
 * hashCode and toString all cover the same eight fields in the same order, keeping equal objects'
 * hashes equal. Listeners take part in equality, so two guides match only when their listeners are
 * equal as well.
 */
package troubleshoot;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;


/**
 * Represents a troubleshooting guide item for displaying help or fix suggestions.
 *
 * @param title                 Title of the guide.
 * @param message               Descriptive message shown to the user.
 * @param primaryButtonText     Text for the main action button.
 * @param type                  Type of the guide.
 * @param secondaryButtonText   Text for the optional secondary button.
 * @param secondaryButtonVisible Visibility flag for the secondary button.
 * @param primaryOnClickListener Click listener for the main button.
 * @param secondaryOnClickListener Click listener for the secondary button.
 */
public final class TroubleShootGuide {

  /**
   * Title, message, primaryButtonText and type are dereferenced in hashCode, so they must be
   * non-null when a guide is hashed.
   */
  public final String title;
  public final String message;
  public final String primaryButtonText;
  public final String type;
  public final String secondaryButtonText;
  public final boolean secondaryButtonVisible;
  /**
   * Either listener may be null; equals, hashCode and toString all accept null here.
   */
  public final View.OnClickListener primaryOnClickListener;
  public final View.OnClickListener secondaryOnClickListener;

  /**
   * The parameter order differs from the field order: type sits between the two button texts.
   */
  public TroubleShootGuide(String title, String message, String primaryBtnTxt, String type, String secondaryButtonTxt, boolean secondaryButtonVisible, View.OnClickListener primaryOnClickListener, View.OnClickListener secondaryOnClickListener) {
    // Only the secondary button text is checked for null at construction; it throws on null.
    Intrinsics.checkNotNullParameter(secondaryButtonTxt, "secondaryButtonTxt");
    this.title = title;
    this.message = message;
    this.primaryButtonText = primaryBtnTxt;
    this.type = type;
    this.secondaryButtonText = secondaryButtonTxt;
    this.secondaryButtonVisible = secondaryButtonVisible;
    this.primaryOnClickListener = primaryOnClickListener;
    this.secondaryOnClickListener = secondaryOnClickListener;
  }

  /**
   * Compares all eight fields with the null-safe areEqual, so two null fields count as equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TroubleShootGuide)) {
      return false;
    }
    TroubleShootGuide troubleShootGuide = (TroubleShootGuide) obj;

    if (!Intrinsics.areEqual(this.title, troubleShootGuide.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.message, troubleShootGuide.message)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.primaryButtonText, troubleShootGuide.primaryButtonText)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.type, troubleShootGuide.type)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.secondaryButtonText, troubleShootGuide.secondaryButtonText)) {
      return false;
    }
    // A plain comparison, since the flag is a primitive.
    if (this.secondaryButtonVisible != troubleShootGuide.secondaryButtonVisible) {
      return false;
    }
    // For listeners that do not override equals this is an identity check, so two guides with
    // separate lambda instances are unequal.
    if (!Intrinsics.areEqual(this.primaryOnClickListener, troubleShootGuide.primaryOnClickListener)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.secondaryOnClickListener, troubleShootGuide.secondaryOnClickListener)) {
      return false;
    }
    return true;
  }

  /**
   * Combines the fields in the same order as equals with the usual multiply-by-31 scheme.
   */
  @Override
  public int hashCode() {
    int hashCode = this.title.hashCode();
    int hash1 = (hashCode * 31 + this.message.hashCode()) * 31;
    int hash2 = (hash1 + this.primaryButtonText.hashCode()) * 31;
    int hash3 = (hash2 + this.type.hashCode()) * 31;
    int hash4 = (hash3 + this.secondaryButtonText.hashCode()) * 31;
    // The boolean contributes 1 when true and 0 when false, e.g. adding 1 to hash4 before the next
    // multiply.
    int i2 = (hash4 + (this.secondaryButtonVisible ? 1 : 0)) * 31;
    View.OnClickListener primary = this.primaryOnClickListener;
    // A null listener contributes 0 instead of throwing.
    int hash5 = (i2 + (primary == null ? 0 : primary.hashCode())) * 31;
    View.OnClickListener secondary = this.secondaryOnClickListener;
    return hash5 + (secondary != null ? secondary.hashCode() : 0);
  }

  /**
   * Prints every field, including the listeners' own toString output or "null".
   */
  @Override
  public String toString() {
    String title = this.title;
    String message = this.message;
    String primaryButtonText = this.primaryButtonText;
    String type = this.type;
    String secondaryButtonText = this.secondaryButtonText;
    boolean secondaryButtonVisible = this.secondaryButtonVisible;
    View.OnClickListener primary = this.primaryOnClickListener;
    View.OnClickListener secondary = this.secondaryOnClickListener;

    StringBuilder sb = new StringBuilder("TroubleShootGuide(title=");
    sb.append(title);
    sb.append(", message=");
    sb.append(message);
    // The labels use the constructor's parameter names, such as primaryBtnTxt, rather than the
    // field names.
    sb.append(", primaryBtnTxt=");
    sb.append(primaryButtonText);
    sb.append(", type=");
    sb.append(type);
    sb.append(", secondaryButtonTxt=");
    sb.append(secondaryButtonText);
    sb.append(", secondaryButtonVisible=");
    sb.append(secondaryButtonVisible);
    sb.append(", primaryOnClickListener=");
    sb.append(primary);
    sb.append(", secondaryOnClickListener=");
    sb.append(secondary);
    sb.append(")");
    return sb.toString();
  }
}
