// Stand-in for the com.jywell.phonelogin phone-number login SDK (proprietary, not available): its
// agreement web page, never shown here.
package com.jywell.phonelogin.web

import android.app.Activity

class PhoneLoginWebClientActivity : Activity()
