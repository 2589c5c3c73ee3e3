/*
 * Runs the repository's head request for the gateway, then invokes the callback whether the
 * request succeeded or not.
 */
package app.login

import com.valtavo.core.api.Result
import com.valtavo.ui.auth.login.LoginViewModel

class HeadRequestForGatewayJob(private val model:LoginViewModel, private val callback:()->Unit) {

    suspend fun execute(){
        when(model.authRepository.callHeadRequest()){
            is Result.Success -> callback()
            else -> callback()
        }
    }

}
