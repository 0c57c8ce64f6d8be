// Stand-in for the hybrid monitor SDK's Lynx module: the module class a Lynx view is given (with the provider of the
// view it watches); no Lynx page calls it here.
package com.bytedance.android.monitorV2.lynx.jsb

class LynxViewMonitorModule

class LynxViewProvider
