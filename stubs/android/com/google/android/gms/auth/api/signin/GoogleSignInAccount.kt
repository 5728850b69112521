// Stand-in for Google Sign-In (play-services-auth; Google's sign-in service cannot be reached here): the signed-in account a test supplied.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val email: String?, val idToken: String?)
