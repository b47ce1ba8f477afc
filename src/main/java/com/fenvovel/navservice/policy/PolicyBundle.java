/*
 * Holds a list of policy rules together with an expiry time derived from a validity period in
 * seconds, and lets callers pick the rules for one application type and network type. Rules are
 * appended by addRule while the bundle is built, and findRules scans them under the Vector's lock.
 * Equality and hashing depend on the expiry time, with equals also comparing the rules in order.
 */
package com.fenvovel.navservice.policy;

import java.util.Vector;

public final class PolicyBundle
{
    /**
     * Seconds, as last given to setValidityPeriod; within this class it is read only by toString.
     */
    private long validityPeriod;
    /**
     * Absolute time in milliseconds since the epoch; zero until setValidityPeriod is called.
     */
    private long expireTime;
    private Vector rules;

    public PolicyBundle()
    {
        rules = new Vector();
    }

    public final long getExpireTime()
    {
        return expireTime;
    }

    /**
     * Returns a new Vector, possibly empty, of rules whose application type matches and whose
     * networkTypes array contains networkType; a rule with a null array never matches, and the
     * break keeps a rule from being added twice when its array lists the type more than once.
     */
    public final Vector findRules(int applicationType, int networkType)
    {
        Vector matchedRules = new Vector();
        // Vector methods lock on the Vector itself, so holding its lock keeps addRule from
        // changing the list during the scan.
        synchronized(rules)
        {
            for(int i = 0; i < rules.size(); i++)
            {
                PolicyRule rule = (PolicyRule)rules.elementAt(i);
                if(rule.applicationType == applicationType)
                {
                    if(rule.networkTypes != null)
                    {
                        for(int j = 0; j < rule.networkTypes.length; j++)
                        {
                            if(networkType == rule.networkTypes[j])
                            {
                                matchedRules.addElement(rule);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return matchedRules;
    }

    public final void setValidityPeriod(long period)
    {
        this.validityPeriod = period;
        // Expiry is fixed from the clock at the moment of this call: a period of 86400 seconds
        // gives now plus 86,400,000 ms.
        this.expireTime = System.currentTimeMillis() + period * 1000;
    }

    public final void addRule(PolicyRule rule)
    {
        this.rules.addElement(rule);
    }

    @Override
    public final boolean equals(Object o)
    {
        if(o == null || !(o instanceof PolicyBundle))
        {
            return false;
        }
        PolicyBundle another = (PolicyBundle)o;
        // Equality needs the same expiry time and equal rules in the same order; validityPeriod is
        // not compared.
        if(this.expireTime != another.expireTime)
        {
            return false;
        }
        else
        {
            if((this.rules == null && another.rules != null)
                    || (this.rules != null && another.rules == null))
            {
                return false;
            }
            else if(this.rules != null && another.rules != null)
            {
                if(this.rules.size() != another.rules.size())
                {
                    return false;
                }
                for(int i = 0; i < this.rules.size(); i++)
                {
                    PolicyRule rule_1 = (PolicyRule)this.rules.elementAt(i);
                    PolicyRule rule_2 = (PolicyRule)another.rules.elementAt(i);
                    if(!rule_1.equals(rule_2))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only expireTime is hashed, which stays consistent with equals because equal bundles
        // share it; its high and low 32 bits are XORed together.
        return (int)(expireTime ^ (expireTime >>> 32));
    }

    @Override
    public final String toString()
    {
        // Builds JSON-like text with the validity period followed by each rule's own text,
        // separated by commas.
        StringBuffer sb = new StringBuffer();
        sb.append("{\n");
        sb.append("	\"validityPeroid\":" + this.validityPeriod + ",\n\n");
        for(int i = 0; i < this.rules.size(); i++)
        {
            sb.append(((PolicyRule)rules.elementAt(i)).toString());

            if(i < this.rules.size()-1)
            {
                sb.append(",");
            }
            sb.append("\n");
        }

        sb.append("}");
        return sb.toString();
    }
}
