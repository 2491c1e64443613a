{"data": [
  {"Category_Name": "Business", "Logos_Data": [{"Name": "logo_business_1"}, {"Name": "logo_business_2"}]},
  {"Category_Name": "Sports", "Logos_Data": [{"Name": "logo_sports_1"}]}
]}
