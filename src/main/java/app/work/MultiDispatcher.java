/*
 * Packs many unrelated callback bodies into one class. Each interface method either runs one fixed
 * body or switches on the id set at construction, so one instance acts as a different callback
 * depending on that number. Ids are read separately by each method: id 0 converts work-info rows
 * in apply but picks the transport registrar in k. The bodies read scalar results from SQLite
 * cursors, serialize reports to bytes, parse Tink key serializations, read JSON, report app
 * metadata, walk address groupings and build Firebase components. The id is the only state, and an
 * id with no matching case lands in that method's default branch.
 */
package app.work;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import i9.b0_2;
import i9.c0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import ma.a0_2;

import s9.i0_2;
import s9.k0_2;

public final class MultiDispatcher implements
        q.a_2,
        n6.n_2.a_2,
        com.google.crypto.tink.internal.b_2.a_2,
        com.google.crypto.tink.internal.p_2.a_2,
        kc.f_2.a_2,
        na.a_2.a_3,
        d6.e_2,
        lb.i,
        lb.h_2,
        x7.a_2,
        x7.d_2,
        com.google.android.material.tabs.e_2.b_2,
        inet.ipaddr.m_2.b_2,
        di.c_2.d_2,
        inet.ipaddr.h_2.e_2,
        fa.e_2 {

    // selects which of the merged callback bodies runs
    public final int id;

    /**
     * Any int is accepted; it is only checked when a switching method runs.
     */
    public MultiDispatcher(int id) {
        this.id = id;
    }

    @Override
    public boolean a(inet.ipaddr.f_2 left, int index, inet.ipaddr.f_2 right) {
        // Both arguments must really be ii.e_2, or these casts throw ClassCastException before
        // anything is compared.
        ii.e_2 leftSection = (ii.e_2) left;
        ii.e_2 rightSection = (ii.e_2) right;
        // The two sides match only when the O fields of their segments at the same index are
        // equal.
        return leftSection.V0_2(index).O == rightSection.V0_2(index).O;
    }

    @Override
    public Object apply(Object p0) {
        Object result = null;
        // Ids 0-5, 22, 24 and 25 have their own branches; every other id, such as 6 or 23, reaches
        // the default branch, which expects a wb.b_2.
        switch (this.id) {
            case 0: {
                Iterable pojos = (List) p0;
                // A null list gives null, not an empty list.
                if (pojos != null) {
                    // Sized from the input up front, then filled with one entry per pojo in input
                    // order.
                    ArrayList workInfos = new ArrayList<>(cj.k_2.u0(pojos));
                    result = workInfos;
                    for (WorkSpec.WorkInfoPojo pojo : (Iterable<WorkSpec.WorkInfoPojo>) pojos) {
                        List<androidx.work.Data> progressList = pojo.progress;
                        // Only the first progress entry is used: a pojo with two entries reports
                        // the first, and one with none gets Data.b.
                        androidx.work.Data progress = !progressList.isEmpty() ? progressList.get(0) : androidx.work.Data.b;
                        // UUID.fromString throws IllegalArgumentException if the stored id is not
                        // in UUID text form, which ends the whole conversion.
                        workInfos.add(new s2.s_2(UUID.fromString(pojo.id), pojo.state, pojo.output, pojo.tags, progress, pojo.runAttemptCount, pojo.generation));
                    }
                }
                return result;
            }
            case 1: {
                SQLiteDatabase database = (SQLiteDatabase) p0;
                d6.b_2 encoding = n6.n_2.D;
                // DISTINCT keeps one row per context, so a context with three events gives one
                // row; a context with no events gives none.
                return (List) n6.n_2.V(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new g6.v_2(1));
            }
            case 2: {
                Cursor cursor = (Cursor) p0;
                d6.b_2 encoding = n6.n_2.D;
                // Reads column 0 of the first row; an empty cursor gives 0L, not null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            }
            case 3: {
                Cursor cursor = (Cursor) p0;
                d6.b_2 encoding = n6.n_2.D;
                // Counts rows without moving the cursor, so true means at least one row came back.
                return cursor.getCount() > 0;
            }
            case 4: {
                // Moves to the next row and reports whether one was there.
                return Boolean.valueOf(((Cursor) p0).moveToNext());
            }
            case 5: {
                Cursor cursor = (Cursor) p0;
                d6.b_2 encoding = n6.n_2.D;
                // Same read as case 2, but an empty cursor returns null because result is still
                // unset.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : result;
            }
            case 22: {
                a0_2 report = (a0_2) p0;
                // These getClass calls throw NullPointerException early if the static fields are
                // null.
                qa.a_2.b.getClass();
                za.d_2 encoder = na.a_2.a;
                encoder.getClass();
                StringWriter writer = new StringWriter();
                try {
                    za.e_2 config = encoder.a;
                    // A new writer is built on each call from the encoder's four config values, so
                    // calls share no writer state.
                    za.f_2 jsonWriter = new za.f_2(writer, config.a, config.b, config.c, config.d);
                    jsonWriter.g(report);
                    jsonWriter.i();
                    // Flushing before toString makes sure buffered output has reached the
                    // StringWriter.
                    jsonWriter.b.flush();
                } catch (IOException ignored) {
                    // writing goes to an in-memory buffer
                }
                // The JSON text is returned as UTF-8 bytes.
                return writer.toString().getBytes(Charset.forName("UTF-8"));
            }
            case 24: {
                // Cases 24 and 25 read column 0 without moving the cursor, so the caller must
                // already have it on a row.
                return ((Cursor) p0).getLong(0);
            }
            case 25: {
                return ((Cursor) p0).getLong(0);
            }
            default: {
                wb.b_2 event = (wb.b_2) p0;
                // Throws NullPointerException on a null event before any encoding starts.
                event.getClass();
                ab.h_2 encoder = vb.s_2.a;
                encoder.getClass();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.a(event, stream);
                } catch (IOException ignored) {
                    // writing goes to an in-memory buffer
                }
                // Returns whatever bytes the encoder wrote; an IOException is swallowed, so the
                // bytes written up to that point are returned.
                return stream.toByteArray();
            }
        }
    }

    /**
     * Creates the AES-CMAC primitive, then throws GeneralSecurityException if the d() check on
     * ALGORITHM_NOT_FIPS returns false; otherwise the new primitive is returned.
     */
    @Override
    public Object b(af.a_2 key) throws GeneralSecurityException {
        o9.a_2 cmacKey = (o9.a_2) key;
        p9.a_2 primitive = new p9.a_2();
        if (!l9.a_2.a_3.ALGORITHM_NOT_FIPS.d()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
        return primitive;
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        // Id 19 and id 20 pick two of na.a_2's readers; any other id uses na.a_2.a.
        switch (this.id) {
            case 19: {
                return na.a_2.d(jsonReader);
            }
            case 20: {
                return na.a_2.b(jsonReader);
            }
            default: {
                return na.a_2.a(jsonReader);
            }
        }
    }

    @Override
    public String d(Context context) {
        switch (this.id) {
            case 17: {
                ApplicationInfo applicationInfo;
                // Returns targetSdkVersion as a decimal string, such as "34", or an empty string
                // if there is no application info.
                if ((applicationInfo = context.getApplicationInfo()) != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            }
            default: {
                // The package manager returns null when no installer is recorded, and that case
                // gives an empty string.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    return FirebaseCommonRegistrar.a(installerPackageName);
                }
                return "";
            }
        }
    }

    @Override
    public Object e(Task objectTask) {
        Object value = vb.i.c;
        // Ignores the task and always returns the Integer 403.
        return 403;
    }

    @Override
    public void f(db.e_2 o) {
        String value = String.valueOf(o);
    }

    @Override
    public af.a_2 g(com.google.crypto.tink.internal.u_2 serialization) throws GeneralSecurityException {
        // Id 8 parses an AES-GCM key, id 12 an XChaCha20-Poly1305 key, and any other id an HMAC
        // key. Each checks the type URL, parses the proto bytes in keySerialization.c, accepts
        // only version 0 and rebuilds the key from the raw bytes.
        switch (this.id) {
            case 8: {
                com.google.crypto.tink.internal.s_2 keySerialization = (com.google.crypto.tink.internal.s_2) serialization;
                com.google.crypto.tink.internal.m_2 parser = i9.n_2.a;
                // This check runs before the try, so a wrong URL leaves the method as
                // IllegalArgumentException, not GeneralSecurityException.
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    s9.l_2 protoKey = s9.l_2.K(keySerialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (protoKey.I() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    i9.m_2.a_2 variant = i9.m_2.a_2.d;
                    int size = protoKey.H().size();
                    // Only AES key lengths pass; a 20-byte key fails with "Invalid key size 20".
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                Integer.valueOf(size)));
                    }
                    Integer keySize = size;
                    // IV and tag sizes are fixed at 12 and 16 bytes and are not read from the
                    // proto.
                    Integer ivSize = 12;
                    Integer tagSize = 16;
                    i0_2 outputPrefixType = keySerialization.e;
                    // Prefix ordinal 1 maps to variant b, 2 and 4 map to c, and 3 keeps the
                    // starting value d; any other ordinal throws.
                    int ordinal = outputPrefixType.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.f());
                                }
                                variant = i9.m_2.a_2.c;
                            }
                        } else {
                            variant = i9.m_2.a_2.c;
                        }
                    } else {
                        variant = i9.m_2.a_2.b;
                    }
                    if (keySize == null) {
                        throw new GeneralSecurityException("Key size is not set");
                    }
                    if (ivSize == null) {
                        throw new GeneralSecurityException("IV size is not set");
                    }
                    if (tagSize == null) {
                        throw new GeneralSecurityException("Tag size is not set");
                    }
                    i9.m_2 parameters = new i9.m_2(keySize, ivSize, tagSize, variant);
                    i9.k_2.a_2 builder = new i9.k_2.a_2();
                    builder.b = null;
                    builder.c = null;
                    builder.a = parameters;
                    byte[] keyBytes = protoKey.H().G();
                    builder.b = new t2.c_2(u9.a_2.a(keyBytes));
                    // keySerialization.f is copied into the key unchanged.
                    builder.c = keySerialization.f;
                    return builder.a();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            }
            case 12: {
                com.google.crypto.tink.internal.s_2 keySerialization = (com.google.crypto.tink.internal.s_2) serialization;
                com.google.crypto.tink.internal.m_2 parser = c0_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    k0_2 protoKey = k0_2.K(keySerialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (protoKey.I() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    i0_2 outputPrefixType = keySerialization.e;
                    int ordinal = outputPrefixType.ordinal();
                    b0_2.a_2 variant;
                    // Same mapping as the AES-GCM branch: ordinal 1 gives b, 2 and 4 give c, 3
                    // gives d, and anything else throws.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                variant = b0_2.a_2.d;
                            } else {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.f());
                                }
                                variant = b0_2.a_2.c;
                            }
                        } else {
                            variant = b0_2.a_2.c;
                        }
                    } else {
                        variant = b0_2.a_2.b;
                    }
                    byte[] keyBytes = protoKey.H().G();
                    return i9.z_2.Q(variant, new t2.c_2(u9.a_2.a(keyBytes)), keySerialization.f);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
            default: {
                com.google.crypto.tink.internal.s_2 keySerialization = (com.google.crypto.tink.internal.s_2) serialization;
                com.google.crypto.tink.internal.m_2 parser = o9.k_2.a;
                if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    s9.v_2 protoKey = s9.v_2.N(keySerialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (protoKey.L() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    o9.j_2.a_2 parametersBuilder = new o9.j_2.a_2();
                    parametersBuilder.a = null;
                    parametersBuilder.b = null;
                    parametersBuilder.c = null;
                    parametersBuilder.d = o9.j_2.c_2.e;
                    // Key size is the stored key's byte length, so a 32-byte key gives 32; tag
                    // size and hash come from the proto's params.
                    parametersBuilder.a = protoKey.J().size();
                    parametersBuilder.b = protoKey.K().J();
                    parametersBuilder.c = o9.k_2.a(protoKey.K().I());
                    // Replaces the default variant set above with the one mapped from the output
                    // prefix type.
                    parametersBuilder.d = o9.k_2.b(keySerialization.e);
                    o9.j_2 parameters = parametersBuilder.a();
                    o9.h_2.a_2 keyBuilder = new o9.h_2.a_2();
                    keyBuilder.b = null;
                    keyBuilder.c = null;
                    keyBuilder.a = parameters;
                    byte[] keyBytes = protoKey.J().G();
                    keyBuilder.b = new t2.c_2(u9.a_2.a(keyBytes));
                    keyBuilder.c = keySerialization.f;
                    return keyBuilder.a();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
            }
        }
    }

    @Override
    public Object h(int n, Object o) {
        // Ids 4 and 5 both return grouping.x(n); any other id ignores n and returns the grouping's
        // iterator.
        switch (this.id) {
            case 4: {
                return ((ji.o_2) o).x(n);
            }
            case 5: {
                ji.o_2 grouping = (ji.o_2) o;
                ji.c_2.a_2[] cache = ji.o_2.T;
                return grouping.x(n);
            }
            default: {
                ji.q_2 grouping = (ji.q_2) o;
                BigInteger limit = ji.w_2.C;
                return grouping.iterator();
            }
        }
    }

    @Override
    public Iterator i(di.a_2 item) {
        // Id 3 returns R1(null) from a ji.o_2 grouping; any other id expects a ki.d_2 and returns
        // its plain iterator.
        switch (this.id) {
            case 3: {
                ji.o_2 grouping = (ji.o_2) item;
                ji.c_2.a_2[] cache = ji.o_2.T;
                return grouping.R1(null);
            }
            default: {
                ki.d_2 section = (ki.d_2) item;
                ki.b_2.a_2[][] cache = ki.d_2.M;
                return section.iterator();
            }
        }
    }

    @Override
    public void j(final Exception ex) {
        // Passes the exception on with the fixed label "exception".
        pj.k_2.f(ex, "exception");
    }

    @Override
    public Object k(fa.o_2 o) {
        // Ids 0 to 3 pick the transport, Firestore, messaging and performance registrar factories;
        // any other id uses remote config's. The container o is passed through as is.
        switch (this.id) {
            case 0: {
                return TransportRegistrar.a(o);
            }
            case 1: {
                return FirestoreRegistrar.a(o);
            }
            case 2: {
                return FirebaseMessagingRegistrar.a(o);
            }
            case 3: {
                return FirebasePerfRegistrar.a(o);
            }
            default: {
                return RemoteConfigRegistrar.a(o);
            }
        }
    }
}
