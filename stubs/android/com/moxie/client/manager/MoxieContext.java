// Stand-in for the Moxie credit-data SDK's MoxieContext: the screen a task was started from.
package com.moxie.client.manager;

public class MoxieContext {
}
