/*
 * Serializable user account data: auth, certificate, name, mobile, id and password fields. Strings
 * start empty, is_new_user starts false and pay_id_state starts at 0.
 */
package app.cashier.model;

import java.io.Serializable;

import app.pay.cashier.base.model.BaseModel;

public class UserInfoModel implements Serializable, BaseModel {
  public String auth_status = "";

  public String certificate_num = "";

  public String certificate_type = "";

  public String m_name = "";

  public String mobile = "";

  public String uid = "";

  public boolean is_new_user = false;

  public String pay_uid = "";

  public String pwd_status = "";

  public int pay_id_state = 0;

  public String pwd_check_way = "";
}
