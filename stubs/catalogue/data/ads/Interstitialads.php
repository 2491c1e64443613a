{"data":[
{"App_Name":"Collage Maker","Package_Name":"com.example.collagemaker","Image_Url":"{server}/ads/images/collagemaker_ad.png","Account_Name":"Example Apps","Status":"Active"},
{"App_Name":"Flashlight","Package_Name":"com.example.flashlight","Image_Url":"{server}/ads/images/flashlight_ad.png","Account_Name":"Example Apps","Status":"Inactive"}
]}
