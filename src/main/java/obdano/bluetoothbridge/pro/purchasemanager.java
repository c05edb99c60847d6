/*
 * Tracks whether in-app products are owned, keeping a map from product id to a purchased or
 * not-purchased string that is loaded from and saved through storagemanager. _initialize sets up
 * the globals, the list of known product ids and the map, then connects the billing client and
 * queries owned purchases. A purchase from that query or from the purchases-updated event is
 * matched by sku. A matching one is verified against the key, acknowledged if needed and recorded
 * through _setpurchased, which saves the map and asks main to refresh its settings. Each step that
 * waits on the billing client runs as a resumable sub whose state field picks the next block when
 * the awaited event arrives.
 */
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.android.billingclient.api.Purchase;

import java.lang.reflect.Method;
import java.util.HashMap;

public class purchasemanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is filled by reflection once and then shared by every
     * instance of the class.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, so a repeated call keeps the same BA but
     * still re-runs class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "obdano.bluetoothbridge.pro.purchasemanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event. Either way the map, list and billing client are created here, so
        // this must run before anything touches them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", purchasemanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public String _productid_complexbridgemode = "";
/**
 * Holds product id to _purchased_state_true or _purchased_state_false strings rather than
 * booleans, and is what storagemanager persists.
 */
public anywheresoftware.b4a.objects.collections.Map _map_purchases = null;
/**
 * Known product ids; _loadpurchasemap walks it to give each one a default entry.
 */
public anywheresoftware.b4a.objects.collections.List _lst_allproductid = null;
public anywheresoftware.b4a.objects.BillingClientWrapper billingClient = null;
/**
 * Key string that VerifyPurchase checks each purchase signature against.
 */
public String _publickey = "";
public String _purchased_state_true = "";
public String _purchased_state_false = "";
public obdano.bluetoothbridge.pro.main _main = null;
public obdano.bluetoothbridge.pro.starter _starter = null;
public obdano.bluetoothbridge.pro.style _style = null;
public obdano.bluetoothbridge.pro.creator _creator = null;
public obdano.bluetoothbridge.pro.alldevicetemplates _alldevicetemplates = null;
public obdano.bluetoothbridge.pro.appconfig _appconfig = null;
public obdano.bluetoothbridge.pro.clr _clr = null;
public obdano.bluetoothbridge.pro.cns _cns = null;
public obdano.bluetoothbridge.pro.codeconsistencycheck _codeconsistencycheck = null;
public obdano.bluetoothbridge.pro.connecteddeviceservice _connecteddeviceservice = null;
public obdano.bluetoothbridge.pro.functions _functions = null;
public obdano.bluetoothbridge.pro.storagemanager _storagemanager = null;
public obdano.bluetoothbridge.pro.strings _strings = null;
public obdano.bluetoothbridge.pro.urllinks _urllinks = null;
public obdano.bluetoothbridge.pro.b4xcollections _b4xcollections = null;
public obdano.bluetoothbridge.pro.httputils2service _httputils2service = null;

public void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public void  _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
}
/**
 * On failure the purchases list is ignored entirely. On success each entry is wrapped as a
 * PurchaseWrapper and dispatched by sku. Returns an empty string whatever happens.
 */
public String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _billingresult,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
if (_billingresult.getIsSuccess()) { 
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
{
final anywheresoftware.b4a.BA.IterableList group3 = _purchases;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group3.Get(index3)));
// Only the complex bridge product is handled; any other sku is just logged in red.
if (_p.getSku().equals(_productid_complexbridgemode)) { 
// Starts a resumable sub that runs until its first wait, so the loop can move on before
// acknowledgement finishes.
_handlepurchase_complexbridgemode(_p);
 }else 
{ 
anywheresoftware.b4a.keywords.Common.LogImpl("532374793","Unexpected product...",clr.colorRed);
 };
 }
};
 };
return "";
}
public String  _class_globals() throws Exception{
_productid_complexbridgemode = "complex_bridge_mode";
_map_purchases = new anywheresoftware.b4a.objects.collections.Map();
_lst_allproductid = new anywheresoftware.b4a.objects.collections.List();
billingClient = new anywheresoftware.b4a.objects.BillingClientWrapper();
_publickey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApWAytHRVVNtGyZKMwPi5dL+KE23CQ5/+uzZn1c48R+2tq6jkdRkKc1tVyWcnu6pkTo2Et6UtynE95DR2Qpa4gpidSiBqk3cnAV2MNwOzyvn0qR9XfZOyNPW5VcaD6srSE/83MkXXeJ7+t/+GPk461skYvZKE4rqSek22cJSTSrSD7SReX8nROFXhB1xO+teaGEww6jyMPvLoe6cjA5ngXYV6xhGBYSzj+yCKy0FZVb6hvGN4H4gOypwI5LpnAoYypceNLJ+arAjy1bX0rncYmLTh7JEQx6HAX4sTyzaLZqlAGmfdkBtmv/ar3K72vSaZSfR4M2ZiPg3UZOTr2PHnEwIDAQAB";
_purchased_state_true = "purchased";
_purchased_state_false = "not_purchased";
return "";
}
/**
 * Starts the consume loop and returns as soon as it reaches its first WaitFor.
 */
public void  _consumeproduct_complexbridge(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_ConsumeProduct_complexBridge rsub = new ResumableSub_ConsumeProduct_complexBridge(this,_purchases);
rsub.resume(ba, null);
}
public static class ResumableSub_ConsumeProduct_complexBridge extends BA.ResumableSub {
public ResumableSub_ConsumeProduct_complexBridge(obdano.bluetoothbridge.pro.purchasemanager parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
obdano.bluetoothbridge.pro.purchasemanager parent;
anywheresoftware.b4a.objects.collections.List _purchases;
/**
 * Loop state is kept in fields rather than locals because resume returns at each WaitFor and must
 * find the same purchase and index when called again.
 */
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.BA.IterableList group1;
int groupLen1;
int index1;

// Consumes every owned purchase of the complex bridge product and marks it as not purchased.
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        // state selects the next block. The loop runs 13 (index test), 4 (sku check), 6 (consume),
        // 15 (read result), 7/9 (on success), then 14 (index++) and back to 13; 12 ends with -1.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group1 = _purchases;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 13;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
if (_p.getSku().equals(parent._productid_complexbridgemode)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Suspends after starting the consume; billing_consumecompleted later calls resume with its
// result, which enters state 15.
parent.__c.WaitFor("billing_consumecompleted", ba, this, parent.billingClient.Consume(ba,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 7:
this.state = 10;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("532243717","consumed",clr.colorCyan);
// Runs once for each purchase consumed successfully. With two matching purchases the map is
// written and saved twice, with the same value.
parent._setpurchased(parent._productid_complexbridgemode,parent.__c.False);
 if (true) break;

case 10:
this.state = 11;
;
 if (true) break;

case 11:
this.state = 14;
;
 if (true) break;

case 12:
this.state = -1;
;
 if (true) break;

case 13:
this.state = 12;
// When the index reaches the list size, state stays 12 and the sub ends; with an empty list, no
// purchase is consumed.
if (index1 < groupLen1) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (Purchase)(group1.Get(index1)));}
if (true) break;

case 14:
this.state = 13;
index1++;
if (true) break;
}
}
}
}
/**
 * Fills the list that _loadpurchasemap iterates, so it must run first; calling it again clears the
 * list and re-adds the single id.
 */
public String  _initproductids() throws Exception{
_lst_allproductid.Initialize();
_lst_allproductid.Add((Object)(_productid_complexbridgemode));
return "";
}
/**
 * A null stored value starts an empty map; otherwise the stored java.util.Map is wrapped. Example:
 * nothing stored gives {"complex_bridge_mode": "not_purchased"}, while a stored "purchased" entry
 * is left as it is.
 */
public String  _loadpurchasemap() throws Exception{
Object _stored = null;
String _productid = "";

_stored = storagemanager._getpurchases(getActivityBA());
if (_stored== null) { 
_map_purchases.Initialize();
 }else {
_map_purchases = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _stored);
 };
// Every known product gets an entry, defaulting to not purchased.
_productid = "";
{
final anywheresoftware.b4a.BA.IterableList group10 = _lst_allproductid;
final int groupLen10 = group10.getSize()
;int index10 = 0;
;
for (; index10 < groupLen10;index10++){
_productid = BA.ObjectToString(group10.Get(index10));
if (anywheresoftware.b4a.keywords.Common.Not(_map_purchases.ContainsKey((Object)(_productid)))) { 
_map_purchases.Put((Object)(_productid),(Object)(_purchased_state_false));
 };
 }
};
return "";
}
/**
 * Handles one purchase of the complex bridge product; it returns to the caller at the first
 * WaitFor or at the end.
 */
public void  _handlepurchase_complexbridgemode(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandlePurchase_complexBridgeMode rsub = new ResumableSub_HandlePurchase_complexBridgeMode(this,_p);
rsub.resume(ba, null);
}
public static class ResumableSub_HandlePurchase_complexBridgeMode extends BA.ResumableSub {
public ResumableSub_HandlePurchase_complexBridgeMode(obdano.bluetoothbridge.pro.purchasemanager parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
obdano.bluetoothbridge.pro.purchasemanager parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Any state other than STATE_PURCHASED ends the sub with nothing acknowledged or recorded.
if (_p.getPurchaseState()!=_p.STATE_PURCHASED) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
// The signature is checked against the public key.
this.state = 10;
// A failed signature check is logged and ends the sub, so the map keeps its old value for the
// product.
if (parent.billingClient.VerifyPurchase(_p,parent._publickey)==parent.__c.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("532047107","Invalid purchase",clr.colorCyan);
if (true) return ;
 if (true) break;

case 10:
this.state = 13;
// Acknowledgement is requested only for purchases not already acknowledged; already acknowledged
// ones go straight to state 13.
if (parent.__c.Not(_p.getIsAcknowledged())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.__c.WaitFor("billing_acknowledgecompleted", ba, this, (Object)(parent.billingClient.AcknowledgePurchase(ba,_p.getPurchaseToken(),"")));
this.state = 14;
return;
case 14:
this.state = 13;
// The acknowledgement result is read here and only logged; state 13 follows either way.
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
parent.__c.LogImpl("532047112","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),clr.colorCyan);
 if (true) break;

case 13:
this.state = -1;
;
parent.__c.LogImpl("532047114","Complex bridge purchased",clr.colorCyan);
// Marks the product owned; this saves the map and notifies main.
parent._setpurchased(parent._productid_complexbridgemode,parent.__c.True);
if (true) break;

            }
        }
    }
}
/**
 * Order matters: globals first, then the ids, then the map built from those ids, and billing last,
 * because restoring purchases may write to the map.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_initproductids();
_loadpurchasemap();
_initialize_billingengine();
return "";
}
public String  _initialize_billingengine() throws Exception{
// "billing" is the event prefix, matching the billing_* subs and the names passed to WaitFor.
billingClient.Initialize(ba,"billing");
_restorepurchases();
return "";
}
/**
 * Any id missing from the map defaults to not purchased. Example: "complex_bridge_mode" stored as
 * "purchased" returns true, and an unknown id returns false.
 */
public boolean  _ispurchased(String _productid) throws Exception{
if (true) return (_purchased_state_true.equals(BA.ObjectToString(_map_purchases.GetDefault((Object)(_productid),(Object)(_purchased_state_false)))));
return false;
}
/**
 * Consumes owned purchases of the complex bridge product so it reads as not purchased again; this
 * returns before the billing calls complete.
 */
public void  _resetpurchases() throws Exception{
ResumableSub_ResetPurchases rsub = new ResumableSub_ResetPurchases(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ResetPurchases extends BA.ResumableSub {
public ResumableSub_ResetPurchases(obdano.bluetoothbridge.pro.purchasemanager parent) {
this.parent = parent;
}
obdano.bluetoothbridge.pro.purchasemanager parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Connects if needed and waits for billing_connected. A failed connection skips to state 8 and the
// sub ends without querying.
parent.__c.WaitFor("billing_connected", ba, this, (Object)(parent.billingClient.ConnectIfNeeded(ba)));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Only "inapp" purchases are queried; the callback supplies both the result and the purchases
// list.
parent.__c.WaitFor("billing_purchasesquerycompleted", ba, this, (Object)(parent.billingClient.QueryPurchases(ba,"inapp")));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Hands the whole list to the consume sub, which filters it by sku itself.
parent._consumeproduct_complexbridge(_purchases);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Restores ownership from the purchases the billing client reports; it runs on every _initialize,
 * through _initialize_billingengine.
 */
public void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(this);
rsub.resume(ba, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(obdano.bluetoothbridge.pro.purchasemanager parent) {
this.parent = parent;
}
obdano.bluetoothbridge.pro.purchasemanager parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.BA.IterableList group6;
int groupLen6;
int index6;

// Queries owned in-app purchases and handles those of the complex bridge product.
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// A failed connection goes to state 16 and ends the sub, so the map keeps whatever was loaded from
// storage.
parent.__c.WaitFor("billing_connected", ba, this, (Object)(parent.billingClient.ConnectIfNeeded(ba)));
this.state = 17;
return;
case 17:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 16;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.WaitFor("billing_purchasesquerycompleted", ba, this, (Object)(parent.billingClient.QueryPurchases(ba,"inapp")));
this.state = 18;
return;
case 18:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
// The result is logged whether or not the query succeeded, before state 4 checks it.
parent.__c.LogImpl("531981572","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),clr.colorCyan);
if (true) break;

case 4:
this.state = 15;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group6 = _purchases;
index6 = 0;
groupLen6 = group6.getSize();
this.state = 19;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Only purchases whose sku matches the complex bridge id are passed on; other skus are skipped
// silently here, unlike in _billing_purchasesupdated.
if (_p.getSku().equals(parent._productid_complexbridgemode)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Each matching purchase starts its own handler, and the loop continues once that handler first
// waits or ends.
parent._handlepurchase_complexbridgemode(_p);
 if (true) break;

case 13:
this.state = 20;
;
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
;
 if (true) break;

case 19:
this.state = 14;
if (index6 < groupLen6) {
this.state = 9;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (Purchase)(group6.Get(index6)));}
if (true) break;

case 20:
this.state = 19;
index6++;
if (true) break;
}
}
}
}
/**
 * Logs the old and new value, writes the state string, saves the whole map, then calls
 * Rqst_UpdateSettings on main so the screen can reflect the change.
 */
public String  _setpurchased(String _productid,boolean _newpurchased) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("532112641",_productid+" old="+BA.ObjectToString(_map_purchases.GetDefault((Object)(_productid),(Object)(_purchased_state_false)))+" new="+BA.ObjectToString(_newpurchased),clr.colorCyan);
// switchObjectToInt maps the boolean to the position of the matching value in the list that
// follows: True goes to case 0 (purchased) and False goes to case 1 (not purchased).
switch (BA.switchObjectToInt(_newpurchased,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False)) {
case 0: {
_map_purchases.Put((Object)(_productid),(Object)(_purchased_state_true));
 break; }
case 1: {
_map_purchases.Put((Object)(_productid),(Object)(_purchased_state_false));
 break; }
}
;
// Saves the full map after every change, so one call also writes the entries of all other
// products.
storagemanager._savepurchases(getActivityBA(),_map_purchases);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(main.getObject()),"Rqst_UpdateSettings");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
