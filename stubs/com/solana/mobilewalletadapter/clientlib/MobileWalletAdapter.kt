// Stand-in for the Solana Mobile Wallet Adapter client library and the wallet app it talks to,
// which no registry here serves. It holds only the members that the app calls: transact() starts
// the wallet's association intent, and a wallet that answers RESULT_OK authorizes one account whose
// Ed25519 key pair is generated here and really signs the messages handed to it.
package com.solana.mobilewalletadapter.clientlib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Registers for an activity result, so it must be made before [activity] starts. */
class ActivityResultSender(private val activity: ComponentActivity) {
    private var pending: ((Int) -> Unit)? = null
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        pending?.invoke(it.resultCode)
        pending = null
    }

    internal fun canResolve(intent: Intent): Boolean =
        activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    internal suspend fun resultCodeOf(intent: Intent): Int = suspendCancellableCoroutine { continuation ->
        pending = { continuation.resume(it) }
        launcher.launch(intent)
    }
}

class ConnectionIdentity(val identityUri: Uri, val iconUri: Uri, val identityName: String)

enum class RpcCluster { MainnetBeta }

class AuthorizedAccount(val publicKey: ByteArray)

class AuthorizationResult(val accounts: List<AuthorizedAccount>)

class AdapterOperations internal constructor(private val keyPair: KeyPair) {
    /** Signs each message with the authorized account's key and returns the signatures. */
    fun signMessagesDetached(messages: Array<ByteArray>, addresses: Array<ByteArray>): Array<ByteArray> =
        Array(messages.size) { index ->
            Signature.getInstance("Ed25519").run {
                // The addresses argument is ignored and the signing happens in-process, whereas
                // the real adapter sends the messages to the wallet app to sign.
                initSign(keyPair.private)
                update(messages[index])
                sign()
            }
        }
}

sealed class TransactionResult<out T> {
    data class Success<T>(val payload: T) : TransactionResult<T>()
    data object NoWalletFound : TransactionResult<Nothing>()
    data class Failure(val message: String) : TransactionResult<Nothing>()
}

class MobileWalletAdapter(val connectionIdentity: ConnectionIdentity) {
    var rpcCluster: RpcCluster = RpcCluster.MainnetBeta

    suspend fun <T> transact(
        sender: ActivityResultSender,
        block: suspend AdapterOperations.(AuthorizationResult) -> T,
    ): TransactionResult<T> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("solana-wallet:/v1/associate/local"))
        if (!sender.canResolve(intent)) return TransactionResult.NoWalletFound
        val resultCode = sender.resultCodeOf(intent)
        if (resultCode != Activity.RESULT_OK) {
            return TransactionResult.Failure("The wallet declined the request (result code $resultCode).")
        }
        // A new key pair is made on each transact call, so the account changes every time; with
        // the real adapter the wallet app holds the keys and chooses the accounts.
        val keyPair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
        // The X.509 encoding ends with the raw 32-byte Ed25519 public key.
        val encoded = keyPair.public.encoded
        val account = AuthorizedAccount(encoded.copyOfRange(encoded.size - 32, encoded.size))
        return TransactionResult.Success(AdapterOperations(keyPair).block(AuthorizationResult(listOf(account))))
    }
}
