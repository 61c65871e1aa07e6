package com.galnovik.wireless.hongguangshan.entity;

/** 景点（MakeRouteActivity 中只作列表类型） */
public class SceneArea {
}
