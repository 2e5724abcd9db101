// Stand-in for a Getui command result: never delivered here.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
