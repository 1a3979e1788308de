/*
 * Bundles purchase details as nullable vars, so any field can be reassigned after creation.
 */
package com.tormeria.numberbookdirectory.data.models

data class CheckPayment(
    var inapporderid: String ?,
    var purchasetoken: String ?,
    var packagetype: String ?,
    var sku: String ?,
    var idpackage: String ?,
    var subscriptionid: String ?,
)
