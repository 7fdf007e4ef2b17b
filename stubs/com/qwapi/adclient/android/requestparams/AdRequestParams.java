/* Plain stand-in for the ad SDK: no ad service is rebuilt here; it holds only what MainApp uses. */
package com.qwapi.adclient.android.requestparams;

public class AdRequestParams
{
}
