/*
 * Holds a signer status, compared against 1 (signing) or 2 (complete), plus a contract preview
 * URL.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep

@Keep
class ContractSignStatus {
    companion object {
        private const val TAG = ""
        const val KEY_CONTRACT_SIGN_ING = 1
        const val KEY_CONTRACT_SIGN_COMPLETE = 2
    }

    var signerStatus: Int = 0
    var previewContractUrl: String? = ""
}
