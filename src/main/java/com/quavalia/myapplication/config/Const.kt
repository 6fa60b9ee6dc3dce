/*
 * Exposes the identify API key and secret as strings that only Const itself can reassign.
 */
package com.quavalia.myapplication.config

class Const {
    companion object {
        var IDENTIFY_SK: String = "YOUR_IDENTIFY_SECRET_KEY"
            private set
        var IDENTIFY_AK: String = "YOUR_IDENTIFY_API_KEY"
            private set




    }



}
