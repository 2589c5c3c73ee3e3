/*
 * WorkManager factory that builds the app's three background workers, handing each the one
 * repository or provider it needs. The worker class name is matched against each worker's fully
 * qualified name. A match returns a new instance built with the app context and parameters.
 */
package app.work2;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.valtavo.core.data.authenticate.fusionauth.AuthRepository;
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository;
import com.valtavo.core.data.domainfronting.DomainProvider;
import com.valtavo.core.worker.AccessTokenWorker;
import com.valtavo.core.worker.BaseUrlsWorker;
import com.valtavo.core.worker.DeviceAuthorizeWorker;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkerFactory;

public final class AppWorkerFactory extends WorkerFactory {
  public final AuthRepository authRepository;

  public final AccessTokenRepository accessTokenRepository;

  public final DomainProvider domainProvider;

  public AppWorkerFactory(AuthRepository authRepository, DomainProvider domainProvider, AccessTokenRepository accessTokenRepository) {
    this.authRepository = authRepository;
    this.domainProvider = domainProvider;
    this.accessTokenRepository = accessTokenRepository;
  }

  @Override
  public final ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
    // Each argument is checked for null first, throwing before any worker is built.
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
    Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");

    // Matching is exact string equality, so a simple or different class name does not match. For
    // any unmatched name null is returned, which leaves creation to WorkManager's default
    // fallback.
    return Intrinsics.areEqual(workerClassName, DeviceAuthorizeWorker.class.getName()) ?
            new DeviceAuthorizeWorker(appContext, workerParameters, authRepository) :
            Intrinsics.areEqual(workerClassName, BaseUrlsWorker.class.getName()) ?
                    new BaseUrlsWorker(appContext, workerParameters, domainProvider) :
                    Intrinsics.areEqual(workerClassName, AccessTokenWorker.class.getName()) ?
                            new AccessTokenWorker(appContext, workerParameters, accessTokenRepository) :
                            null;
  }
}
