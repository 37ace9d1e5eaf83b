package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserModel implements Serializable {
}
