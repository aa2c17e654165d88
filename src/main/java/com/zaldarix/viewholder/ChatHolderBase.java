/*
 * An empty class with no fields or methods.
 */
package com.zaldarix.viewholder;

public class ChatHolderBase 
{
    
}
